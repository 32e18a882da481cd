/*
 * Sends the fields below to create a goods order and returns the order_number string read from the
 * reply's data object.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 创建订单号
@HttpInlet("neworder/goods_order")
public class LjbuyCreateOnumAsyPost extends BaseAsyPost<String> {
    /**
     * type starts as "1". The other fields stay null until the caller sets them.
     */
    public String content, type = "1", user_id, address_id, num, attr, goods_id, jinmi, pay_money, jinmi_status;

    public LjbuyCreateOnumAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonRoot) {
        JSONObject data = jsonRoot.optJSONObject("data");
        String ordernum = data.optString("order_number");
        return ordernum;
    }
}
