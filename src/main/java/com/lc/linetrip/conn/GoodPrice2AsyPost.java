/*
 * Looks up the price of one goods attribute choice from shop_new/getAttrPirce by sending goods_id,
 * attr_type and attr, and returns the "price" string, which is empty when absent.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//***获取商品规格选择价格
@HttpInlet("shop_new/getAttrPirce")
public class GoodPrice2AsyPost extends BaseAsyPost<String>{

    public GoodPrice2AsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String goods_id,attr_type,attr;

    @Override
    protected String successParser(JSONObject jsonObject) {
        return jsonObject.optString("price");
    }
}
