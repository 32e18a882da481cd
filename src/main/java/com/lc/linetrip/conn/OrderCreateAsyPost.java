/*
 * Creates a single-goods order through order/jm_order_insert_single_no and returns its identifiers
 * in a JmOrderMod.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmOrderMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/jm_order_insert_single_no")//定 此接口
public class OrderCreateAsyPost extends BaseAsyPost<JmOrderMod> {
		public OrderCreateAsyPost(AsyCallBack<JmOrderMod> callBack) {
			super(callBack);
		}

		/**
		 * Request Parameter:
		 * user_id:用户ID
		 * leave_word:用户留言
		 * goods_id:商品id
		 * address_id:地址
		 * size:尺码，产品属性
		 * num:数量
		 * 
		 */
		public String user_id,leave_word,goods_id,address_id,size,num;
		
		@Override
		protected JmOrderMod successParser(JSONObject t) {
			JmOrderMod mod = new JmOrderMod();
			// The order object is read from the top level of the response, not from data as in the
			// in-store order requests.
			JSONObject order = t.optJSONObject("order");
			mod.id = order.optString("id");
			mod.ordernum = order.optString("order_number");
			return mod;
		}
	}
