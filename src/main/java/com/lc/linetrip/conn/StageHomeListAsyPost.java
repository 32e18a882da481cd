/*
 * Parses the stage home response. Banners from "data.slideshow" go into bannerModList. Nearby
 * stages from "data.list" go into arrayList as NearbyShopMod entries with distance, coordinates
 * and stage number. A missing array leaves its list empty, and the location fields are not read by
 * the parser.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.NearbyShopMod;
import com.lc.linetrip.model.StageHomeModDTO;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("stage/index")
public class StageHomeListAsyPost extends BaseAsyPost<StageHomeModDTO> {

    public String user_id;
    public String longitude;
    public String latitude;
    public String city;

    public StageHomeListAsyPost(AsyCallBack<StageHomeModDTO> callBack) {
        super(callBack);
    }

    @Override
    protected StageHomeModDTO successParser(JSONObject object) {
        StageHomeModDTO stageHomeModDTO = new StageHomeModDTO();
        // "data" must be a JSON object; if it is missing, jobj is null and the next call fails.
        JSONObject jobj = object.optJSONObject("data");

        JSONArray array = jobj.optJSONArray("slideshow");
        if (array != null) {
            JsonParseUtils.parseBannerlistJson(array, stageHomeModDTO.bannerModList);
        }

        JSONArray array_d = jobj.optJSONArray("list");
        if (array_d != null) {
            for (int i = 0; i < array_d.length(); i++) {
                JSONObject jobj_d = array_d.optJSONObject(i);
                NearbyShopMod nearbyShopMod = new NearbyShopMod();
                nearbyShopMod.id = jobj_d.optString("id");
                nearbyShopMod.title = jobj_d.optString("name");
                nearbyShopMod.address = jobj_d.optString("address");
                nearbyShopMod.imgurl = jobj_d.optString("picurl");
                nearbyShopMod.phonenum = jobj_d.optString("mobile");

                // Distance and coordinates are kept as the strings the server sends; nothing here
                // converts or checks them.
                nearbyShopMod.kilometre = jobj_d.optString("distance");
                nearbyShopMod.lon = jobj_d.optString("longitude");
                nearbyShopMod.lat = jobj_d.optString("latitude");
                // stagenum comes from the "no" key.
                nearbyShopMod.stagenum = jobj_d.optString("no");
                stageHomeModDTO.arrayList.add(nearbyShopMod);
            }
        }

        return stageHomeModDTO;
    }
}
