/*
 * First registration step: posts phone, number and verification_code to the server. The reply body
 * is not read, and a successful call reports only "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/user_register_one")
public class Reg1AsyPost extends BaseAsyPost<String>{
    public String phone;
    public String number;
    public String verification_code;
    public Reg1AsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject object) {
        return "OK";
    }

}
