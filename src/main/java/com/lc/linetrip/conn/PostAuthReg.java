/*
 * Registers an account from phone, password and verification code. A code-200 response is mapped
 * whole onto AuthRegBean with Gson, and anything else returns null.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.bean.AuthRegBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auth/reg")
public class PostAuthReg extends BaseAsyPost4<AuthRegBean> {

    /**
     * 手机号
     */
    public String phone;
    /**
     * 密码
     */
    public String password;
    /**
     * 验证码
     */
    public String code;

    public PostAuthReg(AsyCallBack<AuthRegBean> back) {
        super(back);
    }

    @Override
    protected AuthRegBean parser(JSONObject t) {
        // TOAST takes the server message first, so it is available whether registration succeeded
        // or not. This class overrides parser directly rather than successParser.
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            return new Gson().fromJson(t.toString(), AuthRegBean.class);
        } else {
            return null;
        }
    }
}
