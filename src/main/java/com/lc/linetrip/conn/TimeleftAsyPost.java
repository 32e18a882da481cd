/*
 * Returns a single number as text from the travel order details "list" object, or null when that
 * object is missing.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/travel_order_details")
public class TimeleftAsyPost extends BaseAsyPost<String> {

    public String id;

    public TimeleftAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject object) {
        JSONObject jobj = object.optJSONObject("list");
        if (jobj != null) {
            // Both values are longs and are added before the "" turns the sum into text, so
            // time_remaining 600 and create_time 1000 give "1600". A missing key counts as 0.
            String s = jobj.optLong("time_remaining") + jobj.optLong("create_time") + "";
            if (s != null) {
                return s;
            }
        }
        return null;
    }
}
