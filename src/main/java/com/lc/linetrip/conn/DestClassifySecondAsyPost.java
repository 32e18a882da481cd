/*
 * Loads the second level of destination categories for the id the caller sets. Each entry is
 * parsed into a ClassifyMod the same way as in DestClassifyFirstAsyPost.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//目的地二级分类
@HttpInlet("index/destination_two")
public class DestClassifySecondAsyPost extends BaseAsyPost<ArrayList<ClassifyMod>> {

    public String id;

    public DestClassifySecondAsyPost(AsyCallBack<ArrayList<ClassifyMod>> callBack) {
        super(callBack);
    }

    @Override
    protected ArrayList<ClassifyMod> successParser(JSONObject jsonObject) {
        ArrayList<ClassifyMod> arrayList=new ArrayList<>();
        JSONArray dataarr = jsonObject.optJSONArray("data");
        // If "data" is absent, the list comes back empty, never null.
        if(dataarr!=null){
            for(int i=0;i<dataarr.length();i++){
                JSONObject json=dataarr.optJSONObject(i);
                ClassifyMod mod=new ClassifyMod();
                mod.id=json.optString("id");
                // The server's "name" becomes the title, matching the first-level mapping.
                mod.title=json.optString("name");
                arrayList.add(mod);
            }
        }
        return arrayList;
    }

}
