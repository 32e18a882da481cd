/*
 * Sends user_id, order_id and pwd to order/jm_order_pay; success always yields "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/jm_order_pay")//定 此接口
public class OrderPayAsyPost extends BaseAsyPost<String> {
		public OrderPayAsyPost(AsyCallBack<String> callBack) {
			super(callBack);
		}
		public String user_id,order_id,pwd;

		@Override
		protected String successParser(JSONObject t) {
			return "OK";
		}
		
		@Override
		protected String failParser(JSONObject json) {
			// Response code 401 becomes the marker "401"; every other failure code yields null.
			if (json.optInt("code") == 401)
				return "401";
			return null;
		}
	}
