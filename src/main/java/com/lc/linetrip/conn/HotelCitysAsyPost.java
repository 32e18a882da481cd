/*
 * Flattens the city list grouped by affiliation into one ArrayList of CityMod. Each group in
 * "data" has a label and a "city_name" array. Every city becomes one entry holding its name,
 * longitude and latitude, tagged with its group label, in reply order.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.CityMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//全部城市
@HttpInlet("hotel_index/hotel_city")//全部城市
public class HotelCitysAsyPost extends BaseAsyPost<ArrayList<CityMod>> {

    public String tourism_id;

    public HotelCitysAsyPost(AsyCallBack<ArrayList<CityMod>> back) {
        super(back);
    }

    @Override
    protected ArrayList<CityMod> successParser(JSONObject root) {
        ArrayList<CityMod> arrayList = new ArrayList<>();
        JSONArray jsonArray = root.optJSONArray("data");

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // The group label is stored as firstChar on every city in that group. For example,
            // group "A" with two cities gives two CityMod entries, both with firstChar "A".
            String tt = jsonObject.optString("affiliation");

            JSONArray cityarr = jsonObject.optJSONArray("city_name");
            for (int j = 0; j < cityarr.length(); j++) {
                JSONObject data = cityarr.optJSONObject(j);
                CityMod m = new CityMod();
                m.firstChar = tt;
                m.cityname = data.optString("city");
                // Coordinates are kept as strings exactly as sent, "" when missing.
                m.longitude=data.optString("longitude");
                m.latitude=data.optString("latitude");
                arrayList.add(m);
            }
        }
        return arrayList;

    }


}
