/*
 * Sends city_name; successParser ignores the reply body and returns "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("hotel_index/hotel_city_is")
public class HotelCityIsAsyPost extends BaseAsyPost<String> {

    public String city_name;


    public HotelCityIsAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject root) {
        return "OK";
    }
}
