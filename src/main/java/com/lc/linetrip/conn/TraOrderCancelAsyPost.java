/*
 * Sends a cancellation for the order id. Success carries no data, so the parser ignores the reply
 * and returns the fixed string OK.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/travel_order_cancel")
public class TraOrderCancelAsyPost extends BaseAsyPost<String> {
    public String id;
    public TraOrderCancelAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
