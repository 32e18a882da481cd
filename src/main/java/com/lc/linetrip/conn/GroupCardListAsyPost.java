/*
 * Parses one page of card orders. successParser copies the paging numbers total, current_page,
 * per_page and last_page from "data" into a GroupCardMod. It then turns the inner "data" array
 * into GroupCardDetailMod rows, in reply order. The result type is tied to the callback through
 * BaseAsyPost4.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.GroupCardDetailMod;
import com.lc.linetrip.model.GroupCardMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 团购 卡券订单
 */
@HttpInlet("group_order/card_order")
public class GroupCardListAsyPost extends BaseAsyPost4<GroupCardMod> {
    public String user_id;
    /**
     * The page number is sent as a string; current_page and last_page in the reply let the caller
     * see when no further page exists.
     */
    public String page;

    public GroupCardListAsyPost(AsyCallBack<GroupCardMod> back) {
        super(back);
    }

    @Override
    protected GroupCardMod successParser(JSONObject jsonObject) {
        JSONObject object = jsonObject.optJSONObject("data");
        GroupCardMod info = new GroupCardMod();
        info.total = object.optInt("total");
        info.current_page = object.optInt("current_page");
        info.per_page = object.optInt("per_page");
        info.last_page = object.optInt("last_page");
        // The list is built locally and assigned after the loop, so data ends up as an empty list,
        // not null, when the reply has no inner array.
        ArrayList<GroupCardDetailMod> list = new ArrayList<>();
        JSONArray dataArray = object.optJSONArray("data");
        if (dataArray != null) {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject itemobj = dataArray.optJSONObject(i);
                GroupCardDetailMod item = new GroupCardDetailMod();
                item.order_number = itemobj.optString("order_number");
                item.title = itemobj.optString("title");
                item.picurl = itemobj.optString("picurl");
                // status is read as an int; a missing value gives 0.
                item.status = itemobj.optInt("status");
                item.create_time = itemobj.optString("create_time");
                list.add(item);
            }
        }
        info.data = list;
        return info;
    }
}
