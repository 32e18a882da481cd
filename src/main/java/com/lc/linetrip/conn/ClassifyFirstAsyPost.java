/*
 * Loads first-level categories from shop/jm_classify, reading the data array (not list) into
 * ClassifyMod entries whose title comes from name; a missing array yields an empty list.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("shop/jm_classify")
public class ClassifyFirstAsyPost extends BaseAsyPost<ArrayList<ClassifyMod>> {

    public String noparam;

    public ClassifyFirstAsyPost(AsyCallBack<ArrayList<ClassifyMod>> callBack) {
        super(callBack);
    }

    @Override
    protected ArrayList<ClassifyMod> successParser(JSONObject jsonObject) {
        ArrayList<ClassifyMod> arrayList = new ArrayList<>();

        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray != null)
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                ClassifyMod strDTO = new ClassifyMod();
                strDTO.id = jsonObject1.optString("id");
                // Here the label key is name, whereas the shop_new type posts read title.
                strDTO.title = jsonObject1.optString("name");
                arrayList.add(strDTO);
            }

        return arrayList;
    }
}
