/*
 * Requests a verification code for the phone and type fields. A code-200 response is mapped onto
 * AuthGetCodeBean with Gson, and any other code yields null.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.bean.AuthGetCodeBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auth/getCode")
public class PostAuthGetCode extends BaseAsyPost3<AuthGetCodeBean> {

    /**
     * 手机号
     */
    public String phone;
    public String type;

    public PostAuthGetCode(AsyCallBack<AuthGetCodeBean> back) {
        super(back);
    }

    @Override
    protected AuthGetCodeBean parser(JSONObject t) {
        // The server message goes into TOAST before the code check, so it is kept on failure as
        // well.
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            return new Gson().fromJson(t.toString(), AuthGetCodeBean.class);
        } else {
            return null;
        }
    }
}
