/*
 * Posts login and password through the encrypting base class. Returns a User that carries only the
 * id read from the reply's data object.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.User;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 登录接口
@HttpInlet("new_api/newLogin")
public class LoginAsyPost extends BaseAsyEncPost<User> {
    public String login, password;

    public LoginAsyPost(AsyCallBack<User> callBack) {
        super(callBack);
    }

    @Override
    protected User successParser(JSONObject jsonRoot) {
        User user = new User();
        user.uid=jsonRoot.optJSONObject("data").optString("id");
        return user;
    }
}
