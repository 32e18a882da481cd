/*
 * Requests a page of user/share data for the stored user id. A code-200 response is mapped whole
 * onto UserShareBean with Gson, and any other code returns null without touching TOAST.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.bean.UserShareBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/share")
public class PostUserShare extends BaseAsyPostNew<UserShareBean> {

    /**
     * Captured from preferences when the object is created. parser reads neither this nor page.
     */
    public String user_id = BaseApplication.BasePreferences.getUserId();
    public int page;

    public PostUserShare(AsyCallBack<UserShareBean> back) {
        super(back);
    }

    @Override
    protected UserShareBean parser(JSONObject t) throws Exception {
        if (t.optInt("code") == 200) {
            return new Gson().fromJson(t.toString(), UserShareBean.class);
        } else {
            return null;
        }
    }
}
