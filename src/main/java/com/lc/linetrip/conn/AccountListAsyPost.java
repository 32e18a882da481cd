/*
 * Requests the sub-account list and turns the data array of a code-200 reply into
 * ChooseAccountBean rows, one per array element and in the same order. Replies with other codes go
 * through BaseAsyPost4's parser instead.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.bean.ChooseAccountBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("group_goods/get_sub_account")
public class AccountListAsyPost  extends BaseAsyPost4<ArrayList<ChooseAccountBean>>{

	public String user_id;
	public int type;

	public AccountListAsyPost(AsyCallBack<ArrayList<ChooseAccountBean>> callback) {
		super(callback);
	}

	/**
	 * Returns an empty list, not null, when data is missing or not an array. The account_number
	 * key fills content, so {"id":"7","account_number":"A1"} gives id "7" and content "A1". Absent
	 * keys become empty strings through optString.
	 */
	@Override
	protected ArrayList<ChooseAccountBean> successParser(JSONObject jsonParser) {
		ArrayList<ChooseAccountBean> list = new ArrayList<>();

		JSONArray array = jsonParser.optJSONArray("data");
		if (null != array) {
			JSONObject json2;
			for (int i = 0; i < array.length(); i++) {
				json2 = array.optJSONObject(i);

				ChooseAccountBean itemModel = new ChooseAccountBean();
				itemModel.id = json2.optString("id");
				itemModel.sup_id = json2.optString("sup_id");
				itemModel.content = json2.optString("account_number");
				itemModel.default_times = json2.optString("default_times");
				list.add(itemModel);
			}
		}

		return list;
	}

}
