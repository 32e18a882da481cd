/*
 * Sets the payment password through the member endpoint, with phone and verification_code. The
 * reply is not parsed, and success reports "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/set_payment")
public class SetZfpwdAsyPost extends BaseAsyPost<String>{
    public String id;
    public String phone;
    public String verification_code;
    public String payment;
    public SetZfpwdAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject object) {

        return "OK";
    }
}
