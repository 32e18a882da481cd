/*
 * Requests user/index for the stored user id. A code-200 response is mapped whole onto
 * UserIndexBean with Gson; any other code returns null, and TOAST is not set.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.bean.UserIndexBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/index")
public class PostUserIndex extends BaseAsyPostNew<UserIndexBean> {

    /**
     * Captured from preferences when the request is constructed, not when it is sent.
     */
    public String user_id = BaseApplication.BasePreferences.getUserId();

    public PostUserIndex(AsyCallBack<UserIndexBean> back) {
        super(back);
    }

    @Override
    protected UserIndexBean parser(JSONObject t) throws Exception {
        if (t.optInt("code") == 200) {
            return new Gson().fromJson(t.toString(), UserIndexBean.class);
        } else {
            return null;
        }
    }
}
