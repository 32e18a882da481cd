/*
 * Searches villa/nearby using the caller-set lat, lng, city, title, status and page. It maps a 200
 * reply onto VillaNearByBean and returns null for any other code.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.bean.VillaNearByBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("villa/nearby")
public class PostVillaNearBy extends BaseAsyPostNew<VillaNearByBean> {

    public String lat, lng, city, title, status;
    public int page;

    public PostVillaNearBy(AsyCallBack<VillaNearByBean> callBack) {
        super(callBack);
    }

    @Override
    protected VillaNearByBean parser(JSONObject t) {
        VillaNearByBean villaNearByBean = null;
        if (t.optInt("code") == 200) {
            villaNearByBean = new Gson().fromJson(t.toString(), VillaNearByBean.class);
        }
        return villaNearByBean;
    }
}
