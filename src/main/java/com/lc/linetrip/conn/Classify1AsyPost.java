/*
 * Loads the top-level goods types from the response's list array into ClassifyMod entries of id
 * and title, returning an empty list when the array is missing.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("shop_new/goodsType")
public class Classify1AsyPost extends BaseAsyPost<ArrayList<ClassifyMod>> {

    public String noparam = "";

    public Classify1AsyPost(AsyCallBack<ArrayList<ClassifyMod>> callBack) {
        super(callBack);
    }

    @Override
    protected ArrayList<ClassifyMod> successParser(JSONObject jsonObject) {
        ArrayList<ClassifyMod> arrayList = new ArrayList<>();

        JSONArray jsonArray = jsonObject.optJSONArray("list");
        if (jsonArray != null)
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                ClassifyMod strDTO = new ClassifyMod();
                // The id is read from top_id rather than id, matching the top_type_id name that
                // the second-level type post takes.
                strDTO.id = jsonObject1.optString("top_id");
                strDTO.title = jsonObject1.optString("title");
                arrayList.add(strDTO);
            }

        return arrayList;
    }
}
