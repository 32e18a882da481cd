/*
 * Fetches the distance options for the given hotel_star_id. Each entry of the "data" array becomes
 * a CityMod holding only an id and a name, so the city model doubles as a plain option item. A
 * missing array gives an empty list.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.CityMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//距离
@HttpInlet("hotel_order/hotel_juli")
public class HotelDistanceAsyPost extends BaseAsyPost<ArrayList<CityMod>> {
    public String hotel_star_id;


    public HotelDistanceAsyPost(AsyCallBack<ArrayList<CityMod>> back) {
        super(back);
    }

    @Override
    protected ArrayList<CityMod> successParser(JSONObject root) {

        ArrayList<CityMod>modArrayList=new ArrayList<>();
        JSONArray array=root.optJSONArray("data");
        if (array!=null){
            for (int i=0;i<array.length();i++){
                JSONObject object=array.optJSONObject(i);
                CityMod mod=new CityMod();
                // Only id and cityname are filled; the other CityMod fields stay unset for these
                // options.
                mod.id=object.optString("id");
                mod.cityname=object.optString("name");
                modArrayList.add(mod);
            }
        }
        return modArrayList;
    }
}
