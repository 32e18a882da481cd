/*
 * Requests withdrawal data from user/withdraw for the stored user. When the reply's code is 200,
 * the entire JSON envelope, not just its data part, is mapped onto UserWithdrawBean; any other
 * code yields null.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.bean.UserWithdrawBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/withdraw")
public class PostUserWithdraw extends BaseAsyPostNew<UserWithdrawBean> {
    /**
     * Read from BaseApplication.BasePreferences once, when the object is built, so a later change
     * of user needs a new instance.
     */
    public String user_id = BaseApplication.BasePreferences.getUserId();
    public PostUserWithdraw(AsyCallBack<UserWithdrawBean> callBack) {
        super(callBack);
    }

    @Override
    protected UserWithdrawBean parser(JSONObject t) throws Exception {
        UserWithdrawBean userWithdrawBean = null;
        if (t.optInt("code") == 200) {
            userWithdrawBean = new Gson().fromJson(t.toString(), UserWithdrawBean.class);
        }
        return userWithdrawBean;
    }
}
