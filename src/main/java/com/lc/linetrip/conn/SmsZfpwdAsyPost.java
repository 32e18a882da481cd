/*
 * Returns "OK" without reading the response, like the registration SMS post; user_id and login are
 * not used by the parser.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auth/payPasswordSMS")
public class SmsZfpwdAsyPost extends BaseAsyPost<String> {

    public String user_id;
    public String login;

    public SmsZfpwdAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject object) {
        return "OK";
    }
}
