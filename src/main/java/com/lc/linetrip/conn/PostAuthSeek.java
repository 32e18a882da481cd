/*
 * Resets a password from phone, new password, old password and verification code. parser stores
 * the message in TOAST and returns only the response code string in Info, leaving the success
 * check to the caller.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auth/seek")
public class PostAuthSeek extends BaseAsyPostNew<PostAuthSeek.Info> {

    /**
     * 手机号
     */
    public String phone;
    /**
     * 新密码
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

    public PostAuthSeek(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        Info info = new Info();
        // A numeric code comes out in its string form, such as 200 as "200"; a missing code comes
        // out as "".
        info.code = t.optString("code");

        return info;
    }

    public static class Info {
        public String code;
    }
}
