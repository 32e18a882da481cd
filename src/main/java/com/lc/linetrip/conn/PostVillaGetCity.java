/*
 * Fetches a city list from villa/GetCity and converts each element of the data array into a
 * CityModNew holding its name and code.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.CityModNew;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("villa/GetCity")
public class PostVillaGetCity extends BaseAsyPostNew<ArrayList<CityModNew>> {

    public String id = "";
    public PostVillaGetCity(AsyCallBack<ArrayList<CityModNew>> callBack) {
        super(callBack);
    }

    @Override
    protected ArrayList<CityModNew> parser(JSONObject t) throws Exception {
        // No code check is made here, and items keep the server's order; a missing name or code
        // becomes an empty string through optString.
        ArrayList<CityModNew> list = new ArrayList<>();
        JSONArray array = t.optJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            CityModNew cmn = new CityModNew();
            cmn.name = jsonObject.optString("name");
            cmn.code = jsonObject.optString("code");
            list.add(cmn);
        }
        return list;
    }
}
