/*
 * Overrides parser instead of successParser and returns the reply code only when it is 200 or 302,
 * and null otherwise; in every case the message text is first copied into the inherited TOAST
 * field.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 提现
 */
@HttpInlet("user_sub/reward_point_withdrawal")
public class WithDrawPost extends BaseAsyPost4<Integer> {
    public WithDrawPost(AsyCallBack<Integer> back) {
        super(back);
    }

    public static class Info {
        public int code;
    }

    /**
     * user_id is read from saved preferences when the object is built, so a later change of user
     * is not seen by an existing instance unless the field is reassigned.
     */
    public String user_id = BaseApplication.BasePreferences.getUserId();
    public String money;
    public String account_name;
    public String bank_number;
    public int type;

    @Override
    protected Integer parser(JSONObject object) {
        TOAST = object.optString("message");
        if (object.optInt("code") == 200 || object.optInt("code") == 302) {
            return object.optInt("code");
        }
        return null;
    }
}
