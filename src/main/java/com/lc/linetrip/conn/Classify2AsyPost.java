/*
 * Loads second-level goods types under top_type_id, reading each entry of the list array into a
 * ClassifyMod with id, title and picture URL; a missing array gives an empty list.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * top_type_id二级分类标题
 */
@HttpInlet("shop_new/goodsTwoType")
public class Classify2AsyPost extends BaseAsyPost<ArrayList<ClassifyMod>> {

    public Classify2AsyPost(AsyCallBack<ArrayList<ClassifyMod>> callBack) {
        super(callBack);
    }

    /**
     * Set by the caller to the chosen top-level type id before posting.
     */
    public String top_type_id;

    @Override
    protected ArrayList<ClassifyMod> successParser(JSONObject jsonObject) {
        ArrayList<ClassifyMod> arrayList = new ArrayList<>();

        JSONArray jsonArray = jsonObject.optJSONArray("list");
        if (jsonArray != null)
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                ClassifyMod strDTO = new ClassifyMod();
                strDTO.id = jsonObject1.optString("id");
                strDTO.title = jsonObject1.optString("title");
                // Unlike the first level, entries here also carry a picture; a missing picurl
                // becomes an empty string.
                strDTO.picurl = jsonObject1.optString("picurl");
                arrayList.add(strDTO);
            }

        return arrayList;
    }
}
