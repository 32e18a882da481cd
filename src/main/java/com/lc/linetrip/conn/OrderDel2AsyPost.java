/*
 * Sends id to userorder/order_delete; successParser ignores the response content and returns the
 * constant "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("userorder/order_delete")//定 此接口
public class OrderDel2AsyPost extends BaseAsyPost<String> {
    public OrderDel2AsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String id;

    @Override
    protected String successParser(JSONObject t) {
        return "OK";
    }
}
