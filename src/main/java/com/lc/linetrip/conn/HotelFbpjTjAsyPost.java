/*
 * Submits a hotel evaluation made up of order id, content, picarr, state and status for a user.
 * successParser ignores the reply body and returns "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//添加酒店评价
@HttpInlet("hotel_order/add_hotel_evaluate")
public class HotelFbpjTjAsyPost extends BaseAsyPost<String> {

    public String user_id;
    public String hotel_order_id;
    public String content;
    /**
     * Pictures are sent as one string field, not a list.
     */
    public String picarr;
    public String state;
    public String status;

    public HotelFbpjTjAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject root) {
        return "OK";
    }
}
