/*
 * Reads the supported bank list into Msg objects, taking each entry's id and using its name as
 * title. It runs through BaseAsyPost, so code 601 brings up the re-login dialog.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.Msg;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("user/supporting_bank")
public class BankcardListAsyPost extends BaseAsyPost<ArrayList<Msg>> {

	public String id = "";
	
	public BankcardListAsyPost(AsyCallBack<ArrayList<Msg>> callback) {
		super(callback);
	}

	@Override
	protected ArrayList<Msg> successParser(JSONObject jsonParser) {
		ArrayList<Msg> list = new ArrayList<Msg>();
		JSONObject json = jsonParser;
		JSONArray array = json.optJSONArray("list");
		JSONObject json2;
		if (null != array) {
			for (int i = 0; i < array.length(); i++) {
				json2 = array.optJSONObject(i);
				Msg msg = new Msg();
				msg.id = json2.optString("id");
				msg.title = json2.optString("name");
				list.add(msg);
			}
		}
		return list;
	}

}
