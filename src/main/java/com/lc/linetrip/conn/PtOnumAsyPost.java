/*
 * Submits a single-purchase order to spellorder/add_order with the goods, quantity, attribute,
 * address and payment fields. It returns the order_number from the reply's data object.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//单独购买
@HttpInlet("spellorder/add_order")
public class PtOnumAsyPost extends BaseAsyPost<String> {

    public PtOnumAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String user_id;
    public String goods_id;
    public String content;
    public String order_status;
    public String num;
    public String attr;
    public String address_id;
    public String order_id;
    public String pay_money;
    public String jinmi;

    @Override
    protected String successParser(JSONObject t) {
        // Reads order_number from the nested data object. optString gives an empty string if that
        // key is absent.
        String id = t.optJSONObject("data").optString("order_number");
        return id;
    }
}
