/*
 * Adds a passenger for user_id from the names, birth date, phone, ID card and validity date in the
 * public fields. The reply carries nothing that is used, so the parser returns OK.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/passenger_insert")
public class TravellerAddAsyPost extends BaseAsyPost<String> {
    public String user_id;
    public String chinese_name;
    public String english_surname;
    public String english_name;
    public String birth;
    public String phone;
    public String id_card;
    public String indate;
    public TravellerAddAsyPost(AsyCallBack<String> back) {
        super(back);
    }
    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
