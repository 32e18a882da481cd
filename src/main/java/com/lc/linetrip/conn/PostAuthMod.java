/*
 * Changes a password using phone, old password, new password and verification code. parser does
 * not decide success: it stores the message in TOAST and returns the response code as a string in
 * Info for the caller to compare.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auth/mod")
public class PostAuthMod extends BaseAsyPostNew<PostAuthMod.Info> {

    /**
     * 手机号
     */
    public String phone;
    /**
     * 密码
     */
    public String password;
    /**
     * 旧密码
     */
    public String old_password;
    /**
     * 验证码
     */
    public String code;

    public PostAuthMod(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        Info info = new Info();
        // optString renders a numeric code 200 as "200" and a missing code as "".
        info.code = t.optString("code");

        return info;
    }

    public static class Info {
        public String code;
    }
}
