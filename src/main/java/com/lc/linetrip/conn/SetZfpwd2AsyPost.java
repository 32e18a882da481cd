/*
 * Sets the payment password for user_id, with sms_code and login sent alongside. The reply body is
 * ignored, and success returns "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auth/setPayPassword")
public class SetZfpwd2AsyPost extends BaseAsyPost<String>{
    public String user_id;
    public String pay_password;
    public String sms_code;
    public String login;
    public SetZfpwd2AsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject object) {
        return "OK";
    }
}
