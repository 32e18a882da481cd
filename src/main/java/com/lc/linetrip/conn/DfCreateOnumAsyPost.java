/*
 * Creates a group-buy order from the goods, address, attribute, total, quantity and content that
 * the caller sets as strings, and returns the new order's id.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//创建拼团订单
@HttpInlet("spell_price_good/createOrder")
public class DfCreateOnumAsyPost extends BaseAsyPost<String> {

    public String goods_id;
    public String user_id;
    public String address_id;
    public String attr;
    public String total_money;
    public String number;
    public String content;

    public DfCreateOnumAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        // The id comes back as a string, empty when "order_id" is missing.
        return jsonObject.optString("order_id");
    }

}
