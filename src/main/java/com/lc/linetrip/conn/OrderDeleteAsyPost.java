/*
 * Sends id to userorder/deletes with come_from preset to "1", as its comment requires;
 * successParser always returns "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("userorder/deletes")//定 此接口
public class OrderDeleteAsyPost extends BaseAsyPost<String> {
		public OrderDeleteAsyPost(AsyCallBack<String> callBack) {
			super(callBack);
		}
		
		public String id;
		public String come_from="1";//  string	是	string	来源	务必传1
		
		@Override
		protected String successParser(JSONObject t) {
			return "OK";
		}
	}
