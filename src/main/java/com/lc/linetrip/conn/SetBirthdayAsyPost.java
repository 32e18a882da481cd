/*
 * Sets the birth value for user id. The reply body is not read, and success is reported as "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/set_birth")
public class SetBirthdayAsyPost extends BaseAsyPost<String>{
    public String id;
    public String birth;
    public SetBirthdayAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject object) {
        return "OK";
    }
}
