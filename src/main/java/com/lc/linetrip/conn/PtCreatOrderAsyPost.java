/*
 * Sends the group-buy order fields to confirm_order/group_goods_ready_pay and returns the reply's
 * data value as a string.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//创建订单
@HttpInlet("confirm_order/group_goods_ready_pay")
public class PtCreatOrderAsyPost extends BaseAsyPost4<String> {

    public String user_id;
    public String member_address_id;
    public String sub_id;
    public String group_goods_id;
    public int type;

    public PtCreatOrderAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject object) {
        // If data is an object or a number, org.json's optString returns its toString text. An
        // absent data gives an empty string.
        return object.optString("data");
    }
}
