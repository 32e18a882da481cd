/*
 * Overrides parser to return the code only when it equals 200, and null for any other code, after
 * copying message into the inherited TOAST field. openid and type are set by the caller, and
 * user_id is filled from saved preferences at construction.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 绑定微信
 */
@HttpInlet("user_sub/binding_wechat")
public class WxBindPost extends BaseAsyPost4<Integer> {
    public WxBindPost(AsyCallBack<Integer> back) {
        super(back);
    }

    public static class Info {
        public int code;
    }

    public String user_id = BaseApplication.BasePreferences.getUserId();
    public String openid;
    public int type;

    @Override
    protected Integer parser(JSONObject object) {
        TOAST = object.optString("message");
        if (object.optInt("code") == 200) {
            return object.optInt("code");
        }
        return null;
    }
}
