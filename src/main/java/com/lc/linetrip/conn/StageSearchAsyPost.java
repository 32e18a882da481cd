/*
 * Maps each element of the search response's "data" array to a NearbyShopMod and returns them in
 * response order. It uses the same keys as the stage home list, including "no" for the stage
 * number. A missing "data" array gives an empty list rather than null.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.NearbyShopMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("stage/seek")
public class StageSearchAsyPost extends BaseAsyPost<ArrayList<NearbyShopMod>> {

    public String seek;
    public String longitude;
    public String latitude;

    public StageSearchAsyPost(AsyCallBack<ArrayList<NearbyShopMod>> callBack) {
        super(callBack);
    }

    @Override
    protected ArrayList<NearbyShopMod> successParser(JSONObject object) {
        ArrayList<NearbyShopMod> arrayListArrayList = new ArrayList<>();
        JSONArray array = object.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element must be an object, since a non-object element makes jobj null and
                // the next optString call fails.
                JSONObject jobj = array.optJSONObject(i);
                NearbyShopMod nearbyShopMod = new NearbyShopMod();
                nearbyShopMod.id = jobj.optString("id");
                nearbyShopMod.title = jobj.optString("name");
                nearbyShopMod.address = jobj.optString("address");
                nearbyShopMod.imgurl = jobj.optString("picurl");
                nearbyShopMod.phonenum = jobj.optString("mobile");

                nearbyShopMod.kilometre = jobj.optString("distance");
                nearbyShopMod.lon = jobj.optString("longitude");
                nearbyShopMod.lat = jobj.optString("latitude");
                nearbyShopMod.stagenum = jobj.optString("no");
                arrayListArrayList.add(nearbyShopMod);
            }
        }
        return arrayListArrayList;
    }
}
