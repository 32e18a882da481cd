/*
 * Parses the offline merchant home response into one NbShopModDTO. The response bundles several
 * sections under data: a banner list, a single mid-page ad, category tiles, recommended shops and
 * a paged shop list. Each section is optional and is skipped when its key is missing, so one
 * absent section does not stop the others from being read. Only the manager section sets
 * totalPage.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.NbShopModDTO;
import com.lc.linetrip.model.NearbyShopMod;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 菁觅附近商家
 */
@HttpInlet("offline/offline_index")
public class NearbyShop3AsyPost extends BaseAsyPost4<NbShopModDTO> {

    public String name;

    public String longitude;

    public String latitude;

    public String page;

    public NearbyShop3AsyPost(AsyCallBack<NbShopModDTO> callBack) {
        super(callBack);
    }

    @Override
    protected NbShopModDTO successParser(JSONObject jsonObject) {
        NbShopModDTO dto = new NbShopModDTO();
        JSONObject object = jsonObject.optJSONObject("data");
        if (object != null) {
            JSONArray adlist = object.optJSONArray("banner");
            if (adlist != null) {
                // Banner parsing is handed to JsonParseUtils together with the DTO's banner list
                // to fill.
                JsonParseUtils.parseBannerlistJson(adlist, dto.bannerModArrayList);
            }
            JSONObject bm_ad = object.optJSONObject("banner_mol");
            if (bm_ad != null) {
                // Only three fields of banner_mol are copied into the DTO's existing bmAd object,
                // with mtype_id going into mapid.
                dto.bmAd.imgurl = bm_ad.optString("picurl");
                dto.bmAd.mapid = bm_ad.optString("mtype_id");
                dto.bmAd.title = bm_ad.optString("title");
            }

            JSONArray classify = object.optJSONArray("type");
            if (classify != null) {
                for (int i = 0; i < classify.length(); i++) {
                    JSONObject dataObj = classify.optJSONObject(i);
                    ClassifyMod mod = new ClassifyMod();
                    mod.id = dataObj.optString("id");
                    mod.picurl = dataObj.optString("picurl");
                    mod.title = dataObj.optString("title");
                    dto.classifyModArrayList.add(mod);
                }
            }
            JSONArray recommend = object.optJSONArray("recommend");
            if (recommend != null) {
                for (int i = 0; i < recommend.length(); i++) {
                    JSONObject dataObj = recommend.optJSONObject(i);
                    // Recommended shops get only id, name, picture and type_id (stored in desc).
                    // Distance and coordinates stay unset, so these entries are sparser than those
                    // in arrayList.
                    NearbyShopMod mod = new NearbyShopMod();
                    mod.id = dataObj.optString("id");
                    mod.title = dataObj.optString("name");

                    mod.imgurl = dataObj.optString("picurl");

                    mod.desc = dataObj.optString("type_id");
                    dto.recommendArrayList.add(mod);
                }
            }

            JSONObject offlile_products = object.optJSONObject("manager");
            if (offlile_products != null) {
                // The page count comes from manager, not from data itself. If manager is absent,
                // totalPage stays at its default even when other sections are present.
                dto.totalPage = offlile_products.optInt("last_page");
                JSONArray array = offlile_products.optJSONArray("list");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject dataObj = array.optJSONObject(i);
                        NearbyShopMod nearbyShopMod = new NearbyShopMod();
                        // Entries here are mapped like NShopListAsyPost's, with name as title and
                        // type_id as desc.
                        nearbyShopMod.id = dataObj.optString("id");
                        nearbyShopMod.title = dataObj.optString("name");
                        nearbyShopMod.imgurl = dataObj.optString("picurl");
                        nearbyShopMod.yynums = dataObj.optString("yu_number");
                        nearbyShopMod.kilometre = dataObj.optString("distance");
                        nearbyShopMod.menudesc = dataObj.optString("infos");
                        nearbyShopMod.desc = dataObj.optString("type_id");
                        nearbyShopMod.lon = dataObj.optString("longitude");
                        nearbyShopMod.lat = dataObj.optString("latitude");
                        nearbyShopMod.jmzs = dataObj.optString("give_info");
                        dto.arrayList.add(nearbyShopMod);
                    }
                }
            }
        }
        return dto;
    }
}
