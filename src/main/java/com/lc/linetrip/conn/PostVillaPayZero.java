/*
 * Posts order_number with pay_pwd to villa/pay_zero. The server message is stored in TOAST before
 * the code check, so it is there on failure too, and a 200 reply is mapped onto VillaPayZeroBean.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.bean.VillaPayZeroBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("villa/pay_zero")
public class PostVillaPayZero extends BaseAsyPostNew<VillaPayZeroBean> {

    public String order_number;
    public String pay_pwd;
    public PostVillaPayZero(AsyCallBack<VillaPayZeroBean> callBack) {
        super(callBack);
    }

    @Override
    protected VillaPayZeroBean parser(JSONObject t) throws Exception {

        TOAST = t.optString("message");
        VillaPayZeroBean payZeroBean = null;
        if (t.optInt("code") == 200) {
            payZeroBean = new Gson().fromJson(t.toString(),VillaPayZeroBean.class);
        }
        return payZeroBean;
    }
}
