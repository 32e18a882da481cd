/*
 * Asks shop/goods_prices for the price of goods_id at the chosen size and returns the "jm_num"
 * field as a string, which is empty if missing.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//***获取商品价格
@HttpInlet("shop/goods_prices")
public class GoodPriceAsyPost extends BaseAsyPost<String>{

    public GoodPriceAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String goods_id,size;

    @Override
    protected String successParser(JSONObject jsonObject) {
        return jsonObject.optString("jm_num");
    }
}
