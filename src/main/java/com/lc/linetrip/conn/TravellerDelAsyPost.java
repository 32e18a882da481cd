/*
 * Deletes the passenger with the given id, and any successful reply is reduced to the fixed string
 * OK.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/passenger_del")
public class TravellerDelAsyPost extends BaseAsyPost<String> {
    public String id;
    public TravellerDelAsyPost(AsyCallBack<String> back) {
        super(back);
    }
    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
