/*
 * Updates the sex field of user id. The reply body is not read, and success gives "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/set_sex")
public class SetSexAsyPost extends BaseAsyPost<String>{
    public String id;
    public String sex;
    public SetSexAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject object) {
        return "OK";
    }
}
