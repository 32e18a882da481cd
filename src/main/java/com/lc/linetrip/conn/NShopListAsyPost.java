/*
 * Parses one page of nearby merchants from data.data into NearbyShopMod entries collected in an
 * NbShopModDTO, with the page count taken from last_page. Every shop field is copied as a string,
 * and optString gives an empty string for absent keys. Distance, coordinates and counts therefore
 * stay text.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.NbShopModDTO;
import com.lc.linetrip.model.NearbyShopMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 附近商家列表
 */
@HttpInlet("manager/manager_list")
public class NShopListAsyPost extends BaseAsyPost<NbShopModDTO> {
    /**
     * name and type_id start as empty strings instead of null. The other filter fields stay null
     * until the caller sets them.
     */
    public String name = "";

    public String type_id = "";

    public String lonlat, lonlat2;

    public String city;
    public String yu_number;
    public String page;
    public String is_recommend;

    public NShopListAsyPost(AsyCallBack<NbShopModDTO> callBack) {
        super(callBack);
    }

    @Override
    protected NbShopModDTO successParser(JSONObject jsonObject) {
        NbShopModDTO nbShopModDTO = new NbShopModDTO();
        JSONObject object = jsonObject.optJSONObject("data");
        // A missing data object or list leaves the DTO empty instead of failing.
        if (object != null) {
            nbShopModDTO.totalPage = object.optInt("last_page");
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject dataObj = array.optJSONObject(i);
                    NearbyShopMod nearbyShopMod = new NearbyShopMod();
                    nearbyShopMod.id = dataObj.optString("id");
                    nearbyShopMod.title = dataObj.optString("name");
                    nearbyShopMod.imgurl = dataObj.optString("picurl");
                    nearbyShopMod.yynums = dataObj.optString("yu_number");
                    nearbyShopMod.kilometre = dataObj.optString("distance");
                    // desc receives the type_id value, not a description, and menudesc receives
                    // infos.
                    nearbyShopMod.desc = dataObj.optString("type_id");
                    nearbyShopMod.menudesc = dataObj.optString("infos");
                    nearbyShopMod.lon = dataObj.optString("longitude");
                    nearbyShopMod.lat = dataObj.optString("latitude");
                    nearbyShopMod.jmzs = dataObj.optString("give_info");

                    nbShopModDTO.arrayList.add(nearbyShopMod);
                }
            }
        }
        return nbShopModDTO;
    }
}
