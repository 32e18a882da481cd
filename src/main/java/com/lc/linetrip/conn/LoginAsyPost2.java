/*
 * Overrides the whole parser. It stores the server message in TOAST, then returns a User with
 * user_id only when code is 200, and null otherwise.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.User;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 登录接口
@HttpInlet("auth/login")
public class LoginAsyPost2 extends BaseAsyPost4<User> {
    public String phone, password;

    public LoginAsyPost2(AsyCallBack<User> callBack) {
        super(callBack);
    }

    @Override
    protected User parser(JSONObject jsonRoot) {
        // Stored before the code check, so the message is kept for failed logins too.
        TOAST = jsonRoot.optString("message");
        if (jsonRoot.optInt("code") == 200) {
            User user = new User();
            // user_id is read from the root object, not from a nested data object.
            user.uid = jsonRoot.optString("user_id");
            return user;
        }
        return null;
    }
}
