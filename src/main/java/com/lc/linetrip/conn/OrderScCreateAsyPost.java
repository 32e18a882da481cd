/*
 * Creates several orders in one call through order/jm_order_insert_more_order from cart, address
 * and message values. successParser returns one JmOrderMod per entry of the response's order
 * array, each holding id and order_number, in the array's order.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmOrderMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("order/jm_order_insert_more_order")//定 此接口
public class OrderScCreateAsyPost extends BaseAsyPost<ArrayList<JmOrderMod>> {
		public OrderScCreateAsyPost(AsyCallBack<ArrayList<JmOrderMod>> callBack) {
			super(callBack);
		}

		public String cart_id,user_id,leave_word,address_id,cart_goods_id,order;
		
		@Override
		protected ArrayList<JmOrderMod> successParser(JSONObject t) {
			ArrayList<JmOrderMod> list = new ArrayList<JmOrderMod>();
			// This local array hides the String field order inside this method; a missing array
			// gives an empty list, never null.
			JSONArray order = t.optJSONArray("order");
			if (order!=null) {
            	for (int i = 0;i<order.length();i++) {
            		JSONObject object = order.optJSONObject(i);
            		JmOrderMod modim =new JmOrderMod();
            		modim.id = object.optString("id");
            		modim.ordernum = object.optString("order_number");
            		list.add(modim);
            	}
            }
			return list;
		}
	}
