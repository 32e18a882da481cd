/*
 * Creates an in-store payment order through new_api/arriveCreateOrder from a store code, a cash
 * amount and a coin amount, plus the 0/1 flag for merging coins. successParser copies id and
 * order_number from the response's data object into a new JmOrderMod.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmOrderMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("new_api/arriveCreateOrder")
//定 此接口    到店付 第二版
public class OrderCreateDdf2AsyPost extends BaseAsyPost<JmOrderMod> {
	public OrderCreateDdf2AsyPost(AsyCallBack<JmOrderMod> callBack) {
		super(callBack);
	}

	/**
	 * Request Parameter:
	 * villa_code:到店付密码
	 * user_id:用户id
	 * money:消费金额
	 * jinmi:消费金币
	 * is_user_jinmi:是否合并金币   0  --   1
	 *
	 *
	 * code
	 * data--[id]
	 */
	public String user_id,villa_code,money;
	public String jinmi,is_user_jinmi;

	@Override
	protected JmOrderMod successParser(JSONObject t) {
		JmOrderMod mod = new JmOrderMod();
		JSONObject data = t.optJSONObject("data");
		mod.id = data.optString("id");
		mod.ordernum = data.optString("order_number");
		return mod;
	}
}
