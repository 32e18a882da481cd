/*
 * Submits a review of an order, with score, text, image count and image files, to
 * order/jm_order_synthesize_evaluate; success yields "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

@HttpInlet("order/jm_order_synthesize_evaluate")//定 此接口
public class OrderPjAsyPost extends BaseAsyPost<String> {
		public OrderPjAsyPost(AsyCallBack<String> callBack) {
			super(callBack);
		}

		public String order_id,user_id,goods_id,score,content,img_number;
		public List<File> img;
		
		@Override
		protected String successParser(JSONObject t) {
			return "OK";
		}

		@Override
		protected String fieldKey(String name, int index) {
			// Keys are one-based: name "img" with index 0 gives "img1", and index 2 gives "img3".
			return name + (index + 1);
		}

	}
