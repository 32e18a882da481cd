/*
 * Carries the caller's booking fields (manager_id, user_id, name, phone, content, num, times) and
 * ignores the reply body, returning the constant "OK" from successParser.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 预约
 */
@HttpInlet("manager/make_an")
public class YuyueAsyPost extends BaseAsyPost<String> {
    public YuyueAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    public String manager_id;
    public String user_id;
    public String username;
    public String userphone;
    public String content;
    public String num;
    public String times;

    @Override
    protected String successParser(JSONObject object) {
        return "OK";
    }
}
