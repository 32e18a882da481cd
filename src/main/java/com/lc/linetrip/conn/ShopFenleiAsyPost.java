/*
 * Reads a merchant's two-level category tree. Each element of "list" becomes an AllClassifyMod for
 * a top category, filled with ClassifyMod children from its "two_list". The top categories are
 * returned in response order, and a missing "list" yields an empty list.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.AllClassifyMod;
import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("new_merchants/merchantType")
public class ShopFenleiAsyPost extends BaseAsyPost<ArrayList<AllClassifyMod>> {

    public String merchant_id;

    public ShopFenleiAsyPost(AsyCallBack<ArrayList<AllClassifyMod>> callBack) {
        super(callBack);
    }

    @Override
    protected ArrayList<AllClassifyMod> successParser(JSONObject object) {
        ArrayList<AllClassifyMod> allClassifyModArrayList = new ArrayList<>();
        JSONArray array = object.optJSONArray("list");

        if (array != null) {
            for (int i = 0, length = array.length(); i < length; i++) {
                // Each element must be a JSON object, because optJSONObject returns null otherwise
                // and the next optString call would fail.
                JSONObject jobj = array.optJSONObject(i);
                AllClassifyMod allClassifyMod = new AllClassifyMod();
                allClassifyMod.id = jobj.optString("top_id");
                allClassifyMod.title = jobj.optString("top_title");
                JSONArray array_d = jobj.optJSONArray("two_list");

                if (array_d != null) {
                    for (int j = 0; j < array_d.length(); j++) {
                        JSONObject jobj_d = array_d.optJSONObject(j);
                        ClassifyMod classifyMod = new ClassifyMod();
                        classifyMod.id = jobj_d.optString("id");
                        classifyMod.title = jobj_d.optString("title");
                        allClassifyMod.arrayList.add(classifyMod);
                    }
                }
                // The top category is added even when "two_list" is missing; its arrayList then
                // stays empty.
                allClassifyModArrayList.add(allClassifyMod);
            }
        }
        return allClassifyModArrayList;
    }
}
