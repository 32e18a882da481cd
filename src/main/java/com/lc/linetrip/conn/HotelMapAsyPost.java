/*
 * Fetches hotels for a map position and returns them as a flat list of HotelMapMod entries with
 * id, coordinates and name. The response's "data" must be an array; if it is missing or not an
 * array, the parser returns an empty list instead of null.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.HotelMapMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hotel_index/map")
public class HotelMapAsyPost extends BaseAsyPost<ArrayList<HotelMapMod>> {

    public String latitude;
    public String longitude;

    public HotelMapAsyPost(AsyCallBack<ArrayList<HotelMapMod>> callBack) {
        super(callBack);
    }

    @Override
    protected ArrayList<HotelMapMod> successParser(JSONObject parseObject) {
        ArrayList<HotelMapMod> messageMods = new ArrayList<>();
        JSONArray data = parseObject.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject object = data.optJSONObject(i);
                HotelMapMod orderMod = new HotelMapMod();
                orderMod.id = object.optString("id");
                // Coordinates stay as the strings the server sent, and optString gives "" for a
                // missing key, so empty values can reach callers that parse them as numbers.
                orderMod.lat = object.optString("latitude");
                orderMod.lon = object.optString("longitude");
                orderMod.name = object.optString("name");
                messageMods.add(orderMod);
            }
        }

        return messageMods;
    }
}
