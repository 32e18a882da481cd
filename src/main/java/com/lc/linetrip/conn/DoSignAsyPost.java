/*
 * Posts a sign-in for user_id to auth/doSign; the response body is not read, and a successful
 * parse yields the fixed string "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//***签到
@HttpInlet("auth/doSign")
public class DoSignAsyPost extends BaseAsyPost<String>{

    public DoSignAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String user_id;

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
