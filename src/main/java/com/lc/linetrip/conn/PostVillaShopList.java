/*
 * Requests one page of villa/shop_list for an id. Gson maps the reply into a VillaShopListBean
 * when code is 200, and the parser returns null for any other code.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.bean.VillaShopListBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("villa/shop_list")
public class PostVillaShopList extends BaseAsyPostNew<VillaShopListBean> {

    public String id;


    /**
     * The page number is an int, so it stays 0 if the caller never sets it.
     */
    public int page;

    @Override
    protected VillaShopListBean parser(JSONObject jsonObject) throws Exception {
        VillaShopListBean villaShopListBean = null;
        if (jsonObject.optInt("code") == 200) {
            villaShopListBean = new Gson().fromJson(jsonObject.toString(), VillaShopListBean.class);
        }
        return villaShopListBean;
    }

    public PostVillaShopList(AsyCallBack<VillaShopListBean> callBack) {
        super(callBack);
    }
}
