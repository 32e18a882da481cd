/*
 * Asks spell_price_good/getPayPrice for the order in order_id and returns the "pay_price" string,
 * which optString makes empty when the key is absent.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//***待付款
@HttpInlet("spell_price_good/getPayPrice")
public class DfPriceAsyPost extends BaseAsyPost<String>{

    public DfPriceAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String order_id;

    @Override
    protected String successParser(JSONObject jsonObject) {
        return jsonObject.optString("pay_price");


    }
}
