/*
 * Posts hid with start and end for the stored user to villa/calculate, and maps a 200 reply onto
 * VillaCalculateBean. Any other code, including a missing one read as 0, produces null.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.bean.VillaCalculateBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("villa/calculate")
public class PostVillaCalculate extends BaseAsyPostNew<VillaCalculateBean> {

    public String user_id = BaseApplication.BasePreferences.getUserId();
    public String start;
    public String end;
    public String hid;

    public PostVillaCalculate(AsyCallBack<VillaCalculateBean> callBack) {
        super(callBack);
    }

    @Override
    protected VillaCalculateBean parser(JSONObject t) throws Exception {
        int ok = t.optInt("code", 0);
        return ok == 200 ? new Gson().fromJson(t.toString(), VillaCalculateBean.class) : null;
    }
}
