/*
 * Logs in with phone and password. parser copies the message into TOAST and, only when code is
 * 200, maps the whole response onto AuthLoginBean with Gson; otherwise it returns null.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.bean.AuthLoginBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auth/login")
public class PostAuthLogin extends BaseAsyPostNew<AuthLoginBean> {

    /**
     * 用户手机号
     */
    public String phone;
    /**
     * 用户密码
     */
    public String password;

    public PostAuthLogin(AsyCallBack<AuthLoginBean> back) {
        super(back);
    }

    @Override
    protected AuthLoginBean parser(JSONObject t) {
        TOAST = t.optString("message");
        // optInt turns a missing or non-numeric code into 0, which takes the null branch.
        if (t.optInt("code") == 200) {
            return new Gson().fromJson(t.toString(), AuthLoginBean.class);
        } else {
            return null;
        }
    }
}
