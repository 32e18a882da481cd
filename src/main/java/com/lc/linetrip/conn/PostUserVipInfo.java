/*
 * Fetches the user's VIP information from user/vip_info and maps the whole JSON reply onto
 * UseVipInfoBean; id starts as an empty string until the caller sets it.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.bean.UseVipInfoBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/vip_info")
public class PostUserVipInfo extends BaseAsyPostNew<UseVipInfoBean> {

    public String id = "";

    public PostUserVipInfo(AsyCallBack<UseVipInfoBean> callBack) {
        super(callBack);
    }

    @Override
    protected UseVipInfoBean parser(JSONObject t) throws Exception {
        UseVipInfoBean useVipInfoBean = null;
        // optInt gives 0 when code is absent or not numeric, so any reply other than 200 leaves
        // the result null.
        if (t.optInt("code") == 200) {
            useVipInfoBean= new Gson().fromJson(t.toString(),UseVipInfoBean.class);
        }
        return useVipInfoBean;
    }
}
