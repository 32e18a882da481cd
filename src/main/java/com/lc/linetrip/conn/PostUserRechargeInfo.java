/*
 * Requests recharge information for the stored user id. Only a code-200 response is mapped onto
 * UserRechargeInfoBean with Gson; otherwise the result is null, and the message is not copied into
 * TOAST.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.bean.UserRechargeInfoBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/recharge_info")
public class PostUserRechargeInfo extends BaseAsyPostNew<UserRechargeInfoBean> {

    /**
     * Read from preferences at construction time, so create a new request after the user id
     * changes.
     */
    public String user_id = BaseApplication.BasePreferences.getUserId();

    public PostUserRechargeInfo(AsyCallBack<UserRechargeInfoBean> back) {
        super(back);
    }

    @Override
    protected UserRechargeInfoBean parser(JSONObject t) throws Exception {
        if (t.optInt("code") == 200) {
            return new Gson().fromJson(t.toString(), UserRechargeInfoBean.class);
        } else {
            return null;
        }
    }
}
