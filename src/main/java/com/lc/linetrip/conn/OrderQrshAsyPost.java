/*
 * Sends id to userorder/confirm_goods with come_from preset to "1"; successParser returns "OK"
 * without reading the response.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("userorder/confirm_goods")//定 此接口
public class OrderQrshAsyPost extends BaseAsyPost<String> {
		public OrderQrshAsyPost(AsyCallBack<String> callBack) {
			super(callBack);
		}
		public String id;
		public String come_from="1";
		
		@Override
		protected String successParser(JSONObject t) {
			return "OK";
		}
	}
