/*
 * Sends order_id to order/jm_order_synthesize_affirm; successParser ignores the response body and
 * always returns the fixed string "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/jm_order_synthesize_affirm")//定 此接口
public class OrderAffirmAsyPost extends BaseAsyPost<String> {
		public OrderAffirmAsyPost(AsyCallBack<String> callBack) {
			super(callBack);
		}

		public String order_id;
		
		@Override
		protected String successParser(JSONObject t) {
			return "OK";
		}
	}
