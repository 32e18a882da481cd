/*
 * Sends the payment password, trade number and stored user id to the new_api/arriveZreo route.
 * parser keeps the message in TOAST and returns only the response code string in Info, leaving the
 * success check to the caller.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 各业务定金支付 0元抵用
 */
@HttpInlet("new_api/arriveZreo")
public class PostNewApiArriveZreo extends BaseAsyPost<PostNewApiArriveZreo.Info> {

    /**
     * 用户余额支付密码
     */
    public String pay_pwd;
    /**
     * 支付ID
     */
    public String out_trade_no;
    /**
     * user_id is read from preferences once, when the request object is built, so a login change
     * after that is not reflected in an existing instance.
     */
    public String user_id = BaseApplication.BasePreferences.getUserId();

    public PostNewApiArriveZreo(AsyCallBack<PostNewApiArriveZreo.Info> back) {
        super(back);
    }

    @Override
    protected PostNewApiArriveZreo.Info parser(JSONObject t) {
        TOAST = t.optString("message");
        PostNewApiArriveZreo.Info info = new PostNewApiArriveZreo.Info();
        info.code = t.optString("code");

        return info;
    }

    public static class Info {
        public String code;
    }
}
