/*
 * Changes the login password of user id, checked with phone and verification_code. The reply is
 * ignored, and success returns "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/set_pwd")
public class SetLoginpwdAsyPost extends BaseAsyPost<String>{
    public String id;
    public String phone;
    public String verification_code;
    public String pwd;
    public SetLoginpwdAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject object) {

        return "OK";
    }
}
