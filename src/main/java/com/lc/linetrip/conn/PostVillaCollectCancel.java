/*
 * Posts other_id with the stored user id to villa/collect_cancle, mirroring PostVillaCollect and
 * reusing the same VillaCollectBean for its reply. The server message always reaches TOAST, and
 * the bean is built only when code is 200.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.bean.VillaCollectBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//取消收藏
@HttpInlet("villa/collect_cancle")
public class PostVillaCollectCancel extends BaseAsyPostNew<VillaCollectBean> {
    public String other_id;
    public String user_id = BaseApplication.BasePreferences.getUserId();

    public PostVillaCollectCancel(AsyCallBack<VillaCollectBean> callBack) {
        super(callBack);
    }

    @Override
    protected VillaCollectBean parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        VillaCollectBean villaCollectBean = null;
        if (t.optInt("code") == 200) {
            villaCollectBean = new Gson().fromJson(t.toString(), VillaCollectBean.class);
        }
        return villaCollectBean;
    }
}
