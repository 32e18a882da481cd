/*
 * Places an offline payment order through offline_pay/AddOrder; unlike its sibling requests, it is
 * built on BaseAsyPost4.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmOrderMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("offline_pay/AddOrder")//定 此接口 新版线下买单
public class OrderCreateDdfNewAsyPost extends BaseAsyPost4<JmOrderMod> {
	public OrderCreateDdfNewAsyPost(AsyCallBack<JmOrderMod> callBack) {
		super(callBack);
	}

	/**
	 * Request Parameter:
	 * user_id
	 * offline_id 订单id
	 * money 付款的人民币
	 * pay  付款的金币  没有的话传0
	 *
	 */
	public String user_id,money,offline_id;
	/**
	 * The int default of 0 already fits the rule to pass 0 when no coins are paid.
	 */
	public int pay;

	@Override
	protected JmOrderMod successParser(JSONObject data) {
		JmOrderMod mod = new JmOrderMod();
		// The response's data value itself is read as the order number; id is left unset.
		mod.ordernum = data.optString("data");
		return mod;
	}

}
