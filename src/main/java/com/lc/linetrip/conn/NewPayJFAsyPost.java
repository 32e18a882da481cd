/*
 * Request that carries a user, an order number and a payment password. The parsed result is only
 * the response's message string.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 支付积分接口
 */
@HttpInlet("pay/pay_exchange")
public class NewPayJFAsyPost extends BaseAsyPost4<String> {


    public String user_id;
    public String number_order;
    public String pay_pwd;


    public NewPayJFAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {

        // optString yields an empty string when message is absent.
        String dto = jsonObject.optString("message");
        return dto;
    }
}
