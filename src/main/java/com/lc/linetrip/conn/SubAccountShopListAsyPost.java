/*
 * Turns the "data" array of the sub-account response into SubAccountDetailMod entries, one per
 * element, in response order. Unlike most posts here, it extends BaseAsyPost4 and returns a List.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.SubAccountDetailMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("user_sub/index")
public class SubAccountShopListAsyPost extends BaseAsyPost4<List<SubAccountDetailMod>> {

    public String user_id;
    public String type;

    public SubAccountShopListAsyPost(AsyCallBack<List<SubAccountDetailMod>> callBack) {
        super(callBack);
    }

    @Override
    protected List<SubAccountDetailMod> successParser(JSONObject object) {
        List<SubAccountDetailMod> list = new ArrayList<>();
        // A missing or non-array "data" yields an empty list.
        JSONArray jsonArray = object.optJSONArray("data");

        // Checking jsonArray in the loop condition keeps length() from being called on null.
        for (int i =0 ; jsonArray != null && i < jsonArray.length(); i++){
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            SubAccountDetailMod mod = new SubAccountDetailMod();
            // id is numeric here, and 0 when missing or not a number.
            mod.id = jsonObject.optInt("id");
            mod.account_number = jsonObject.optString("account_number");
            mod.user_sub_quota = jsonObject.optString("user_sub_quota");
            mod.star_point = jsonObject.optString("star_point");
            // star is filled from "all_star", while star_point keeps its own key.
            mod.star = jsonObject.optString("all_star");
            list.add(mod);
        }
        return list;
    }
}
