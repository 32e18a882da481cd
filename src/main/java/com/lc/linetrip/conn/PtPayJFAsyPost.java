/*
 * Pays an order with points through pay/pay_goods, using the order number, pay password, type
 * codes and user id. It returns the reply's message text.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 积分支付订单
 */
@HttpInlet("pay/pay_goods")
public class PtPayJFAsyPost extends BaseAsyPost4<String> {
    public String order_number,pay_pwd;
    public int type;
    public int order_type;
    public String user_id;

    public PtPayJFAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        // Only the message is kept, and optString gives an empty string if it is missing.
        return jsonObject.optString("message");
    }
}
