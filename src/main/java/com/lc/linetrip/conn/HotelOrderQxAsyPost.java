/*
 * Sends a delete request for one hotel order and passes the constant "OK" to the callback,
 * whatever the response body holds.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("hotel_order/hotel_deltele")
public class HotelOrderQxAsyPost extends BaseAsyPost<String> {

    public String hotel_order_id;

    public HotelOrderQxAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject parseObject) {

        // No field of the response is read; the constant only signals that the parser ran.
        return "OK";
    }
}
