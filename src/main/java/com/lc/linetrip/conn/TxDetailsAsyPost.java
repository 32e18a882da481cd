/*
 * Turns a paged reply into a TxmxDTO. successParser reads the nested data object, stores last_page
 * as the page count, and maps each row of the inner data array to a TxmxListmodel appended to the
 * DTO's list in server order. The public user_id and page fields are left for the caller to fill.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.TxmxDTO;
import com.lc.linetrip.model.TxmxListmodel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提现明细
 */
@HttpInlet("user_sub/reward_point_get_detail")
public class TxDetailsAsyPost extends BaseAsyPost4<TxmxDTO> {
    public TxDetailsAsyPost(AsyCallBack<TxmxDTO> back) {
        super(back);
    }

    public String user_id;
    public String page;

    @Override
    protected TxmxDTO successParser(JSONObject object) {
        TxmxDTO dto = new TxmxDTO();
        JSONObject jsonObject = object.optJSONObject("data");
        // When data is absent, the DTO is returned as its constructor built it, so an empty reply
        // yields an empty list rather than an error.
        if (jsonObject != null) {
            dto.totalPage = jsonObject.optInt("last_page");
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    TxmxListmodel item = new TxmxListmodel();
                    // Every row gets the same fixed title; only date, money, balance, status and
                    // type come from the row itself.
                    item.title = "提现";
                    item.date = obj.optString("create_time");
                    item.money = obj.optString("money");
                    // The balance is stored already prefixed with its display label, so a balance
                    // of 12.50 becomes that label followed by 12.50.
                    item.ye = "当前余额：" + obj.optString("balance");
                    item.status = obj.optInt("status");
                    item.type = obj.optInt("type");
                    dto.arrayList.add(item);
                }
            }
        }
        return dto;
    }
}
