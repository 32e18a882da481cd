/*
 * Posts a destination search to index/destination_seek and parses the reply into ClassifyMod rows
 * for the AsyCallBack given to the constructor. The public field seek is the only request field
 * declared here.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//目的地搜索
@HttpInlet("index/destination_seek")
public class DestSearchAsyPost extends BaseAsyPost<ArrayList<ClassifyMod>> {

    public String seek;

    public DestSearchAsyPost(AsyCallBack<ArrayList<ClassifyMod>> callBack) {
        super(callBack);
    }

    /**
     * Matching destinations are read like the destination categories: id plus name into title;
     * an absent data array gives an empty list.
     */
    @Override
    protected ArrayList<ClassifyMod> successParser(JSONObject jsonObject) {
        ArrayList<ClassifyMod> arrayList = new ArrayList<>();
        JSONArray dataarr = jsonObject.optJSONArray("data");
        if (dataarr != null) {
            for (int i = 0; i < dataarr.length(); i++) {
                JSONObject json = dataarr.optJSONObject(i);
                ClassifyMod mod = new ClassifyMod();
                // optString returns an empty string, not null, when id or name is missing, so
                // every row has non-null text.
                mod.id = json.optString("id");
                mod.title = json.optString("name");
                arrayList.add(mod);
            }
        }
        return arrayList;
    }
}
