/*
 * Returns the order number from the "data" object of the cart order response.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("neworder/cart_order")
public class ShopcartOnumAsyPost extends BaseAsyPost<String> {

    public String user_id;
    public String jsonjson;
    public String jinmi_status;
    public String address_id;
    public ShopcartOnumAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject object) {
        // "data" must be a JSON object here, because optJSONObject returns null otherwise and the
        // chained call fails; a missing "order_number" gives "".
        return object.optJSONObject("data").optString("order_number");
    }
}
