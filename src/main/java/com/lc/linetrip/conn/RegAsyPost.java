/*
 * Posts the full registration form (phone, login and payment passwords, number) and returns a User
 * whose uid is the reply's top-level "id", or "" if that key is absent.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.User;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/user_register")
public class RegAsyPost extends BaseAsyPost<User>{
    public String phone;
    public String pwd;
    public String pay_pwd;
    public String number;
    public RegAsyPost(AsyCallBack<User> back) {
        super(back);
    }

    @Override
    protected User successParser(JSONObject object) {
        User user=new User();
        user.uid=object.optString("id");
        return user;
    }

    /**
     * A failed reply yields null instead of a parsed User.
     */
    @Override
    protected User failParser(JSONObject object) {
        return null;
    }
}
