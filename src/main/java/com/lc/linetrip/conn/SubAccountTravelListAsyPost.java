/*
 * Returns a new, empty SubAccountShopMod without reading any part of the response, so user_id,
 * type and page play no part in parsing and every success yields the same blank model.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.SubAccountShopMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("")
public class SubAccountTravelListAsyPost extends BaseAsyPost4<SubAccountShopMod> {
    public String user_id;
    public String type;
    public int page;


    public SubAccountTravelListAsyPost(AsyCallBack<SubAccountShopMod> callBack) {
        super(callBack);
    }

    @Override
    protected SubAccountShopMod successParser(JSONObject object) {
        SubAccountShopMod model = new SubAccountShopMod();
        return model;
    }
}
