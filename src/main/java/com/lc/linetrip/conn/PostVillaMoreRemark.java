/*
 * Pages through remarks for id through villa/more_remark. A 200 reply is mapped, envelope and all,
 * onto VillaMoreRemrakBean, and any other code returns null.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.bean.VillaMoreRemrakBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("villa/more_remark")
public class PostVillaMoreRemark extends BaseAsyPostNew<VillaMoreRemrakBean> {

    public String id;
    /**
     * Page number, 0 until the caller sets it.
     */
    public int page;

    public PostVillaMoreRemark(AsyCallBack<VillaMoreRemrakBean> callBack) {
        super(callBack);
    }

    @Override
    protected VillaMoreRemrakBean parser(JSONObject t) throws Exception {
        VillaMoreRemrakBean bean = null;
      if (t.optInt("code") == 200) {
          bean = new Gson().fromJson(t.toString(),VillaMoreRemrakBean.class);
      }
        return bean;
    }
}
