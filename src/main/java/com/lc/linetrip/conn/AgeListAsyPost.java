/*
 * Fetches the age options and reuses CityMod to hold them, putting each entry's id in id and its
 * title in cityname.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.CityMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("auth/getAgeList")
public class AgeListAsyPost extends BaseAsyPost5<ArrayList<CityMod>> {

	public AgeListAsyPost(AsyCallBack<ArrayList<CityMod>> callback) {
		super(callback);
	}

	/**
	 * Runs only for code-200 replies from BaseAsyPost5. A missing or non-array data field gives an
	 * empty list, and entries keep the server's order.
	 */
	@Override
	protected ArrayList<CityMod> successParser(JSONObject jsonParser) {
		ArrayList<CityMod> list = new ArrayList<CityMod>();
		JSONObject json = jsonParser;
		JSONArray array = json.optJSONArray("data");
		JSONObject json2;
		if (null != array) {
			for (int i = 0; i < array.length(); i++) {
				json2 = array.optJSONObject(i);
				CityMod model = new CityMod();
				model.id = json2.optString("id");
				model.cityname = json2.optString("title");
				list.add(model);
			}
		}
		return list;
	}

}
