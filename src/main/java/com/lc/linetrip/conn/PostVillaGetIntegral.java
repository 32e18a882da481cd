/*
 * Reads the stored user's integral data from villa/get_integral. A reply whose code is 200 is
 * mapped in full onto VillaGetIntegralBean; any other code, or no code at all, gives null.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.bean.VillaGetIntegralBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("villa/get_integral")
public class PostVillaGetIntegral extends BaseAsyPostNew<VillaGetIntegralBean> {
    public String user_id = BaseApplication.BasePreferences.getUserId();
    public PostVillaGetIntegral(AsyCallBack<VillaGetIntegralBean> callBack) {
        super(callBack);
    }

    @Override
    protected VillaGetIntegralBean parser(JSONObject t) throws Exception {
        int ok = t.optInt("code", 0);
        return ok == 200 ? new Gson().fromJson(t.toString(), VillaGetIntegralBean.class) : null;
    }
}
