/*
 * Requests villa/shop_details for the given id. On code 200, Gson maps the whole reply object into
 * a VillaShopDetailsBean; otherwise the parser returns null.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("villa/shop_details")
public class PostVillaShopDetails extends BaseAsyPostNew<VillaShopDetailsBean> {

    public String id;


    @Override
    protected VillaShopDetailsBean parser(JSONObject jsonObject) {
        VillaShopDetailsBean villaShopDetailsBean = null;
        // optInt yields 0 when code is absent or not numeric, so such replies also produce null.
        if (jsonObject.optInt("code") == 200) {
            villaShopDetailsBean = new Gson().fromJson(jsonObject.toString(), VillaShopDetailsBean.class);
        }
        return villaShopDetailsBean;
    }

    public PostVillaShopDetails(AsyCallBack<VillaShopDetailsBean> callBack) {
        super(callBack);
    }
}
