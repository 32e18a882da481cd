/*
 * Loads a page of remarks for indent_id and the stored user from villa/remark_list. Gson turns a
 * 200 reply into VillaRemarkListBean, and any other code returns null. PostVillaRemarkListNew
 * calls the same endpoint with manual parsing.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.bean.VillaRemarkListBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("villa/remark_list")
public class PostVillaRemarkList extends BaseAsyPostNew<VillaRemarkListBean> {

    public String indent_id;
    public String user_id = BaseApplication.BasePreferences.getUserId();
    public int page;

    public PostVillaRemarkList(AsyCallBack<VillaRemarkListBean> callBack) {
        super(callBack);
    }

    @Override
    protected VillaRemarkListBean parser(JSONObject t) throws Exception {
        VillaRemarkListBean remarkListBean = null;
       if (t.optInt("code") == 200) {
           remarkListBean = new Gson().fromJson(t.toString(),VillaRemarkListBean.class);
       }
        return remarkListBean;
    }
}
