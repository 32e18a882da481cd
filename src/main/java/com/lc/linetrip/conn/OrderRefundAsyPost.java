/*
 * Sends order_id, money and cause to order/jm_order_synthesize_refund; the success result is
 * always the string "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/jm_order_synthesize_refund")//定 此接口
public class OrderRefundAsyPost extends BaseAsyPost<String> {
		public OrderRefundAsyPost(AsyCallBack<String> callBack) {
			super(callBack);
		}
		public String order_id,money,cause;

		@Override
		protected String successParser(JSONObject t) {
			return "OK";
		}
	}
