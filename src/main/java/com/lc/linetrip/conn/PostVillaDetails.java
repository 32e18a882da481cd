/*
 * Loads the details of id for the stored user through villa/details, mapping a 200 reply onto
 * VillaDetailsBean and returning null otherwise.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.bean.VillaDetailsBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("villa/details")
public class PostVillaDetails extends BaseAsyPostNew<VillaDetailsBean> {

    public String user_id = BaseApplication.BasePreferences.getUserId();
    public String id;
    /**
     * Longitude and latitude are read from preferences at construction, so they hold the last
     * stored location. Because the fields are public, the caller can overwrite them.
     */
    public String lng = BaseApplication.BasePreferences.getLongitude();
    public String lat = BaseApplication.BasePreferences.getLatitude();
    public PostVillaDetails(AsyCallBack<VillaDetailsBean> callBack) {
        super(callBack);
    }

    @Override
    protected VillaDetailsBean parser(JSONObject t) {
        VillaDetailsBean villaDetailsBean = null;
        if (t.optInt("code") == 200) {
            villaDetailsBean = new Gson().fromJson(t.toString(), VillaDetailsBean.class);
        }
        return villaDetailsBean;
    }
}
