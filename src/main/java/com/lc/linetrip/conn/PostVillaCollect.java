/*
 * Posts other_id with the stored user id to villa/collect. parser copies the server message into
 * TOAST and maps the whole reply onto VillaCollectBean only for code 200; otherwise it returns
 * null.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.bean.VillaCollectBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//收藏
@HttpInlet("villa/collect")
public class PostVillaCollect extends BaseAsyPostNew<VillaCollectBean> {
    public String other_id;
    public String user_id = BaseApplication.BasePreferences.getUserId();

    public PostVillaCollect(AsyCallBack<VillaCollectBean> callBack) {
        super(callBack);
    }

    @Override
    protected VillaCollectBean parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        VillaCollectBean collectBean = null;
        if (t.optInt("code") == 200) {
            collectBean = new Gson().fromJson(t.toString(), VillaCollectBean.class);
        }
        return collectBean;
    }
}
