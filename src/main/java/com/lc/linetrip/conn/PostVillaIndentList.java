/*
 * Pages through the stored user's entries at villa/indent_list, with page, start and end set by
 * the caller. A 200 reply is mapped wholesale onto VillaIndentListBean; other codes yield null.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.bean.VillaIndentListBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("villa/indent_list")
public class PostVillaIndentList extends BaseAsyPostNew<VillaIndentListBean> {

    /**
     * page is an int, so it stays 0 unless it is set before the request.
     */
    public int page;
    public String user_id = BaseApplication.BasePreferences.getUserId();
    public String start;
    public String end;

    public PostVillaIndentList(AsyCallBack<VillaIndentListBean> callBack) {
        super(callBack);
    }

    @Override
    protected VillaIndentListBean parser(JSONObject t) throws Exception {

        VillaIndentListBean villaIndentListBean = null;
        if (t.optInt("code") == 200) {
            villaIndentListBean = new Gson().fromJson(t.toString(), VillaIndentListBean.class);
        }
        return villaIndentListBean;
    }
}
