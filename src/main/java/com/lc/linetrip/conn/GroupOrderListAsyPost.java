/*
 * Parses one page of goods orders. It copies the paging numbers from "data" into a GroupOrderMod,
 * then maps the inner "data" array into GroupOrderDetailMod rows. A type field is sent alongside
 * user_id and page. The parse mirrors the card order list, with each row carrying order ids, a
 * market price and a check flag instead of a status and a time.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.GroupOrderDetailMod;
import com.lc.linetrip.model.GroupOrderMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 团购 商品订单
 */
@HttpInlet("group_order/index")
public class GroupOrderListAsyPost extends BaseAsyPost4<GroupOrderMod> {
    public String user_id;
    public String page;
    /**
     * Sent with the request in addition to user_id and page; it is left null unless the caller
     * sets it.
     */
    public String type;


    public GroupOrderListAsyPost(AsyCallBack<GroupOrderMod> back) {
        super(back);
    }

    @Override
    protected GroupOrderMod successParser(JSONObject jsonObject) {
        JSONObject object = jsonObject.optJSONObject("data");
        GroupOrderMod info = new GroupOrderMod();
        info.total = object.optInt("total");
        info.current_page = object.optInt("current_page");
        info.per_page = object.optInt("per_page");
        info.last_page = object.optInt("last_page");
        // Assigned to data only after the loop, so data is an empty list, not null, when the inner
        // array is missing.
        ArrayList<GroupOrderDetailMod> list = new ArrayList<>();
        JSONArray dataArray = object.optJSONArray("data");
        if (dataArray != null) {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject itemobj = dataArray.optJSONObject(i);
                GroupOrderDetailMod item = new GroupOrderDetailMod();
                item.order_number = itemobj.optString("order_number");
                // order_id and id are separate ints here; a missing key reads as 0 for either.
                item.order_id = itemobj.optInt("order_id");
                item.id = itemobj.optInt("id");
                item.title = itemobj.optString("title");
                item.picurl = itemobj.optString("picurl");
                item.marketprice = itemobj.optString("marketprice");
                // is_check is kept as the raw int from the reply, 0 when absent.
                item.is_check = itemobj.optInt("is_check");
                list.add(item);
            }
        }
        info.data = list;
        return info;
    }
}
