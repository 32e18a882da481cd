/*
 * Creates an in-store payment order for a merchant through order/face_to_face, using user_id,
 * merchants_id and money. successParser takes id and order_number from the data object of the
 * response and returns them in a JmOrderMod.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmOrderMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/face_to_face")//定 此接口    到店付
public class OrderCreateDdfAsyPost extends BaseAsyPost<JmOrderMod> {
    public OrderCreateDdfAsyPost(AsyCallBack<JmOrderMod> callBack) {
        super(callBack);
    }

    /**
     * Request Parameter:
     * user_id
     * merchants_id
     * money
     *
     * code
     * data--[id]
     */
    public String user_id,merchants_id,money;

    @Override
    protected JmOrderMod successParser(JSONObject t) {
        JmOrderMod mod = new JmOrderMod();
        JSONObject data = t.optJSONObject("data");
        mod.id = data.optString("id");
        mod.ordernum = data.optString("order_number");
        return mod;
    }
}
