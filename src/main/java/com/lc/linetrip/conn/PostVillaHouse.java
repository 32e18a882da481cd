/*
 * Posts vid with the stored user id to villa/house. parser maps the complete reply, envelope
 * included, onto VillaHouseBean when code is 200 and returns null otherwise.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.bean.VillaHouseBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("villa/house")
public class PostVillaHouse extends BaseAsyPostNew<VillaHouseBean> {

    public String user_id = BaseApplication.BasePreferences.getUserId();
    public String vid;
    public PostVillaHouse(AsyCallBack<VillaHouseBean> callBack) {
        super(callBack);
    }

    @Override
    protected VillaHouseBean parser(JSONObject t) {
        VillaHouseBean villaHouseBean = null;
        if (t.optInt("code") == 200) {
            villaHouseBean = new Gson().fromJson(t.toString(), VillaHouseBean.class);
        }
        return villaHouseBean;
    }
}
