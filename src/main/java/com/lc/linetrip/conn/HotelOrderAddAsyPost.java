/*
 * Submits a new hotel order built from the public fields and hands the created order's id to the
 * callback as a plain string.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("hotel_order/add_hotel_order")
public class HotelOrderAddAsyPost extends BaseAsyPost<String> {

    public String user_id;
    public String order_room;
    public String state;
    public String money;
    public String username;
    public String userphone;
    public String way;
    public String start_time;
    public String distance;
    public String latitude;
    public String longitude;
    public String hotel_star_id;

    public HotelOrderAddAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject parseObject) {

        // The id is read from the top level of the response, not from a "data" object; if the key
        // is absent, optString returns "", so callers receive an empty id.
        return parseObject.optString("hotel_order_id");
    }
}
