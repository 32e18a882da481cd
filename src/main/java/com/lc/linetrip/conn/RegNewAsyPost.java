/*
 * Registers with login, client_number, password and sms_code. On success the top-level "id" of the
 * reply becomes the new User's uid; no other user data is read, and uid is "" when "id" is
 * missing.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.User;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("new_api/newRegister")
public class RegNewAsyPost extends BaseAsyPost<User>{
    public String login;
    public String client_number;
    public String password;
    public String sms_code;
    public RegNewAsyPost(AsyCallBack<User> back) {
        super(back);
    }

    @Override
    protected User successParser(JSONObject object) {
        User user=new User();
        user.uid=object.optString("id");
        return user;
    }
}
