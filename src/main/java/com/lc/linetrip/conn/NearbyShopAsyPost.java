/*
 * Parses an unpaged list of neighbouring merchants, read straight from a top-level data array,
 * into a plain ArrayList of NearbyShopMod. Each shop gets the same contact fields as
 * NearbyShop2AsyPost: address, mobile, distance, coordinates and brief.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.NearbyShopMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 菁觅附近商家
 */
@HttpInlet("stage/neighbouring_merchant")
public class NearbyShopAsyPost extends BaseAsyPost<ArrayList<NearbyShopMod>> {

    /**
     * There is no page input, and the parser reads no page count.
     */
    public String name;

    public String longitude;

    public String latitude;

    public NearbyShopAsyPost(AsyCallBack<ArrayList<NearbyShopMod>> callBack) {
        super(callBack);
    }

    @Override
    protected ArrayList<NearbyShopMod> successParser(JSONObject jsonObject) {
        ArrayList<NearbyShopMod> nearbyShopModArrayList = new ArrayList<>();
        // A missing array gives an empty list, never null. The list is built and returned by this
        // method alone.
        JSONArray array = jsonObject.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject dataObj = array.optJSONObject(i);
                NearbyShopMod nearbyShopMod = new NearbyShopMod();
                nearbyShopMod.id = dataObj.optString("id");
                nearbyShopMod.title = dataObj.optString("name");
                nearbyShopMod.address = dataObj.optString("address");
                nearbyShopMod.imgurl = dataObj.optString("picurl");
                nearbyShopMod.phonenum = dataObj.optString("mobile");
                nearbyShopMod.kilometre = dataObj.optString("distance");
                nearbyShopMod.lon = dataObj.optString("longitude");
                nearbyShopMod.lat = dataObj.optString("latitude");
                nearbyShopMod.brief = dataObj.optString("brief");
                nearbyShopModArrayList.add(nearbyShopMod);
            }
        }

        return nearbyShopModArrayList;
    }
}
