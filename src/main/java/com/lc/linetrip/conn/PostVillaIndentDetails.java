/*
 * Fetches the record for order_number from villa/indent_details. Gson turns only a reply with code
 * 200 into VillaIndentDetailsBean; otherwise parser returns null, so callers must handle a null
 * result.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.bean.VillaIndentDetailsBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("villa/indent_details")
public class PostVillaIndentDetails extends BaseAsyPostNew<VillaIndentDetailsBean> {

    public String order_number;

    public PostVillaIndentDetails(AsyCallBack<VillaIndentDetailsBean> callBack) {
        super(callBack);
    }

    @Override
    protected VillaIndentDetailsBean parser(JSONObject t) throws Exception {

        VillaIndentDetailsBean villaIndentDetailsBean = null;
        if (t.optInt("code") == 200) {
            villaIndentDetailsBean = new Gson().fromJson(t.toString(), VillaIndentDetailsBean.class);
        }
        return villaIndentDetailsBean;
    }
}
