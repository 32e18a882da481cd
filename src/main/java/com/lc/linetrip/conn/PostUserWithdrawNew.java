/*
 * Calls the same user/withdraw endpoint as PostUserWithdraw but keeps only data.sum_money as a
 * string. The result is null when code is not 200 or data is missing, and an empty string when
 * sum_money itself is absent.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/withdraw")
public class PostUserWithdrawNew extends BaseAsyPostNew<String> {
    public String user_id = BaseApplication.BasePreferences.getUserId();
    public PostUserWithdrawNew(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject t) throws Exception {
        String money = null;
        if (t.optInt("code") == 200) {
            JSONObject object = t.optJSONObject("data");
            if (object!=null) {
                money = object.optString("sum_money");
            }
        }
        return money;
    }
}
