/*
 * Parses one page of merchants from data.list into an NbShopModDTO. The per-shop mapping matches
 * NShopListAsyPost, except that the title comes from username instead of name. The page count
 * again comes from last_page.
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
@HttpInlet("offline/smer_list")
public class NShopListAsyPost2 extends BaseAsyPost4<NbShopModDTO> {
    /**
     * name starts as an empty string. The category, page, coordinate and title filters stay null
     * until set.
     */
    public String name = "";
    public String mtype_id;
    public String page;
    public String latitude;
    public String longitude;
    public String businesses_title;


    public NShopListAsyPost2(AsyCallBack<NbShopModDTO> callBack) {
        super(callBack);
    }

    @Override
    protected NbShopModDTO successParser(JSONObject jsonObject) {
        NbShopModDTO nbShopModDTO = new NbShopModDTO();
        JSONObject object = jsonObject.optJSONObject("data");
        if (object != null) {
            nbShopModDTO.totalPage = object.optInt("last_page");
            // Shops are read from "list" here. A response carrying a "data" array instead would
            // yield no shops while still setting totalPage.
            JSONArray array = object.optJSONArray("list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject dataObj = array.optJSONObject(i);
                    NearbyShopMod nearbyShopMod = new NearbyShopMod();
                    nearbyShopMod.id = dataObj.optString("id");
                    nearbyShopMod.title = dataObj.optString("username");
                    nearbyShopMod.imgurl = dataObj.optString("picurl");
                    nearbyShopMod.yynums = dataObj.optString("yu_number");
                    nearbyShopMod.kilometre = dataObj.optString("distance");
                    // As in the other shop list parsers, type_id lands in desc and infos in
                    // menudesc.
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
