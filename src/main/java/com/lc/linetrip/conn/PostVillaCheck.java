/*
 * Checks hid for the start to end range through villa/check. The constructor sets all three, and
 * the user id comes from preferences. A 200 reply becomes VillaCheckBean and anything else becomes
 * null, while the server message is always copied into TOAST first.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.bean.VillaCheckBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("villa/check")
public class PostVillaCheck extends BaseAsyPostNew<VillaCheckBean> {
    public String hid, start, end;
    public String user_id = BaseApplication.BasePreferences.getUserId();

    public PostVillaCheck(String hid, String start, String end, AsyCallBack<VillaCheckBean> callBack) {
        super(callBack);
        this.hid = hid;
        this.start = start;
        this.end = end;
    }

    @Override
    protected VillaCheckBean parser(JSONObject t) throws Exception {
        TOAST =t.optString("message");
        int ok = t.optInt("code", 0);
        return ok == 200 ? new Gson().fromJson(t.toString(), VillaCheckBean.class) : null;
    }
}
