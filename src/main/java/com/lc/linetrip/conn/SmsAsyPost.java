/*
 * Returns the "data" value of the SMS response as a string, or "" when it is missing; type, phone
 * and id are not read by the parser.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/sms")
public class SmsAsyPost extends BaseAsyPost<String> {

    public String type;
    public String phone;
    public String id;

    public SmsAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject object) {
        return object.optString("data");
    }
}
