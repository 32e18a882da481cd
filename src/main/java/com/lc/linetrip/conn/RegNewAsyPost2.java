/*
 * Takes the same registration fields and parses the reply the same way as RegNewAsyPost, but goes
 * through BaseAsyEncPost and the "new_api/RegisterRsa" endpoint. The new User carries only uid,
 * taken from the top-level "id".
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.User;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("new_api/RegisterRsa")
public class RegNewAsyPost2 extends BaseAsyEncPost<User>{
    public String login;
    public String client_number;
    public String password;
    public String sms_code;
    public RegNewAsyPost2(AsyCallBack<User> back) {
        super(back);
    }

    @Override
    protected User successParser(JSONObject object) {
        User user=new User();
        user.uid=object.optString("id");
        return user;
    }
}
