/*
 * Updates the passenger with the given id using the name, surname, given name, birth date, mobile,
 * ID card and validity date fields. The reply is ignored and OK is returned.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/passenger_update")
public class TravellerUpdateAsyPost extends BaseAsyPost<String> {
    public String id;
    public String name;
    public String zh_surname;
    public String zh_name;
    public String birth_data;
    public String mobile;
    public String id_card;
    public String effective_date;
    public TravellerUpdateAsyPost(AsyCallBack<String> back) {
        super(back);
    }
    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
