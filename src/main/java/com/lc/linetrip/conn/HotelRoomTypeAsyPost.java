/*
 * Fetches the room type options for a city and hotel star level. It returns them as a list of
 * CityMod objects, with each object's fields reused to carry price bounds. A missing "data" array
 * yields an empty list.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.CityMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hotel_order/hotel_room_type")
public class HotelRoomTypeAsyPost extends BaseAsyPost<ArrayList<CityMod>> {

    public String city;
    public String hotel_star_id;
    public HotelRoomTypeAsyPost(AsyCallBack<ArrayList<CityMod>> callBack) {
        super(callBack);
    }

    @Override
    protected ArrayList<CityMod> successParser(JSONObject parseObject) {
        ArrayList<CityMod> arrayList = new ArrayList<>();
        JSONArray array = parseObject.optJSONArray("data");
        if(array!=null){
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                CityMod cityMod = new CityMod();
                cityMod.id = object.optString("id");
                // The type's "title" goes into cityname.
                cityMod.cityname = object.optString("title");
                // longitude holds "min_price" and latitude holds "max_price", so readers of these
                // objects find the price range in the coordinate fields.
                cityMod.longitude = object.optString("min_price");
                cityMod.latitude = object.optString("max_price");
                arrayList.add(cityMod);
            }
        }

        return arrayList;
    }
}
