/*
 * Submits an exchange order with user_id, jinmi, exchange_goods_id and pay_pwd to
 * exchange/exchange_order, and returns the inherited TOAST value instead of reading the response
 * JSON.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//***兑换
@HttpInlet("exchange/exchange_order")
public class DuiHuanAsyPost extends BaseAsyPost4<String>{

    public DuiHuanAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String user_id,jinmi,exchange_goods_id,pay_pwd;

    @Override
    protected String successParser(JSONObject jsonObject) {
        return TOAST;
    }
}
