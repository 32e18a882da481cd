/*
 * Returns the order_sn string read from the top level of the reply, or an empty string when the
 * key is missing, as optString does; user_id is the only public field.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 创建VIP充值订单
 */
@HttpInlet("member_recharge/makeOrderNumber")
public class VIPOnumAsyPost extends BaseAsyPost<String> {
    public VIPOnumAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    public String user_id;

    @Override
    protected String successParser(JSONObject object) {
        return object.optString("order_sn");
    }
}
