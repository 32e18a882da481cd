/*
 * Loads one page of reward-point records and builds an AwardMod holding the paging numbers and the
 * rows. The reply nests a paging object under data, and that object's own data array holds the
 * records.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.AwardDetailMod;
import com.lc.linetrip.model.AwardMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("reward_points_detail/index")
public class AwardListAsyPost extends BaseAsyPost4<AwardMod> {
	public String user_id;
	public int page;

	public AwardListAsyPost(AsyCallBack<AwardMod> callback) {
		super(callback);
	}

	/**
	 * For {"data":{"total":3,"current_page":1,"per_page":10,"data":[{"id":5}]}} the result has
	 * total 3, current_page 1, per_page 10 and one row with id 5. Missing numbers read as 0, and a
	 * missing inner array leaves data as an empty list.
	 */
	@Override
	protected AwardMod successParser(JSONObject jsonParser) {
		JSONObject data = jsonParser.optJSONObject("data");
		AwardMod model = new AwardMod();
		model.total = data.optInt("total");
		model.current_page = data.optInt("current_page");
		model.per_page = data.optInt("per_page");
		ArrayList<AwardDetailMod> list = new ArrayList<AwardDetailMod>();
		JSONArray array = data.optJSONArray("data");
		JSONObject json;
		if (null != array) {
			for (int i = 0; i < array.length(); i++) {
				json = array.optJSONObject(i);
				AwardDetailMod awardDetailMod = new AwardDetailMod();
				awardDetailMod.id = json.optInt("id");
				awardDetailMod.reward_points = json.optString("reward_points");
				awardDetailMod.type = json.optInt("type");
				awardDetailMod.user_id = json.optInt("user_id");
				awardDetailMod.mobile = json.optString("mobile");
				list.add(awardDetailMod);
			}
		}
		model.data = list;
		return model;
	}
}
