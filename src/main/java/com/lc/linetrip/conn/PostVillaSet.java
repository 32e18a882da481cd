/*
 * Builds a villa/set request from the user id and the booking fields, and parses the reply into a
 * VillaSetBean when code is 200. The server message is kept in TOAST.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.bean.VillaSetBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("villa/set")
public class PostVillaSet extends BaseAsyPostNew<VillaSetBean> {


    /**
     * Taken from preferences at construction, so it reflects the user logged in when this instance
     * was created.
     */
    public String user_id = BaseApplication.BasePreferences.getUserId();

    public String way, start, end, hid, name, tel, integral, is_integral;

    public String is_vip;

    @Override
    protected VillaSetBean parser(JSONObject jsonObject) throws Exception {
        // Set before the code check, so TOAST carries the server message on success and failure
        // alike. A missing message gives an empty string.
        TOAST = jsonObject.optString("message");
        VillaSetBean villaSetBean = null;
        if (jsonObject.optInt("code") == 200) {
            villaSetBean = new Gson().fromJson(jsonObject.toString(), VillaSetBean.class);

        }
        return villaSetBean;
    }

    public PostVillaSet(AsyCallBack<VillaSetBean> callBack) {
        super(callBack);
    }
}
