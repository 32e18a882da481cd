/*
 * Describes a request to the villa/reserve_info path, set through HttpInlet, that carries the
 * current user id and a hid. It turns the JSON reply into a VillaReserveInfoBean with Gson, but
 * only when code is 200.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.bean.VillaReserveInfoBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("villa/reserve_info")
public class PostVillaReserveInfo extends BaseAsyPostNew<VillaReserveInfoBean> {


    /**
     * Read from preferences when the object is built, so it holds the user id at construction
     * time, not at send time.
     */
    public String user_id = BaseApplication.BasePreferences.getUserId();


    public String hid;


    @Override
    protected VillaReserveInfoBean parser(JSONObject jsonObject) {
        VillaReserveInfoBean villaReserveInfoBean = null;
        // Any other code leaves the result null, and so does a missing code, since optInt gives 0.
        // Gson maps the whole top-level object, not a nested data field.
        if (jsonObject.optInt("code") == 200) {
            villaReserveInfoBean = new Gson().fromJson(jsonObject.toString(), VillaReserveInfoBean.class);

        }
        return villaReserveInfoBean;
    }

    public PostVillaReserveInfo(AsyCallBack<VillaReserveInfoBean> callBack) {
        super(callBack);
    }
}
