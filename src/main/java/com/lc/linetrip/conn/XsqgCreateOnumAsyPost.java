/*
 * Returns the order_number string from the reply's data object, or an empty string when that key
 * is missing; the public fields such as goods_id, num and pay_money are all strings left for the
 * caller to set.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 限时抢购创建订单
 */
@HttpInlet("rushorder/add_order")
public class XsqgCreateOnumAsyPost extends BaseAsyPost<String> {
    public XsqgCreateOnumAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    public String user_id;
    public String goods_id;
    public String content;
    public String address_id;
    public String num;
    public String jinmi;
    public String pay_money;
    public String attr;

    @Override
    protected String successParser(JSONObject object) {
        JSONObject data = object.optJSONObject("data");
        return data.optString("order_number");
    }
}
