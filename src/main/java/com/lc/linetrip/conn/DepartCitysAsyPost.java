/*
 * Loads departure cities grouped under headings and flattens them into one list, tagging each city
 * with its group's title.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.CityMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//出发城市列表
@HttpInlet("index/depart_city")
public class DepartCitysAsyPost extends BaseAsyPost<ArrayList<CityMod>> {

    public String tourism_id;

    public DepartCitysAsyPost(AsyCallBack<ArrayList<CityMod>> callBack) {
        super(callBack);
    }

    @Override
    protected ArrayList<CityMod> successParser(JSONObject jsonObject) {
        ArrayList<CityMod> arrayList= new ArrayList<>();
        JSONArray dataarr = jsonObject.optJSONArray("data");
        // A missing top-level array yields an empty list rather than null.
        if(dataarr==null){
            return arrayList;
        }
        for(int i=0;i<dataarr.length();i++){
            JSONObject json=dataarr.optJSONObject(i);
            String titledata = json.optString("title");
            JSONArray cdata = json.optJSONArray("data");
            // Each group's inner "data" array is read without a null check, so every group needs
            // one.
            for(int j=0;j<cdata.length();j++){
                JSONObject jsonObject1 = cdata.optJSONObject(j);
                CityMod mod=new CityMod();
                // Example: a group titled "B" with two cities gives two CityMod entries, each with
                // firstChar "B".
                mod.firstChar=titledata;
                mod.id=jsonObject1.optString("id");
                mod.cityname=jsonObject1.optString("name");
                arrayList.add(mod);
            }
        }

        return arrayList;
    }

}
