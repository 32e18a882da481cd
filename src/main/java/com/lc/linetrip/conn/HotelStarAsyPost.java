/*
 * Fetches the list of hotel star levels as BannerMod entries. Each entry holds an id, a title and
 * the "infos" text. A missing "data" array yields an empty list.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.BannerMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hotel_order/hotel_star")
public class HotelStarAsyPost extends BaseAsyPost<ArrayList<BannerMod>> {

    public String id;

    public HotelStarAsyPost(AsyCallBack<ArrayList<BannerMod>> callBack) {
        super(callBack);
    }

    @Override
    protected ArrayList<BannerMod> successParser(JSONObject parseObject) {
        ArrayList<BannerMod>  bannerMods=new ArrayList<>();
        JSONArray array=parseObject.optJSONArray("data");
        if(array!=null){
            for (int i = 0; i < array.length(); i++) {
                JSONObject object=array.optJSONObject(i);
                BannerMod mod=new BannerMod();
                mod.id=object.optString("id");
                mod.title=object.optString("title");
                // The "infos" text is stored in mapid, so consumers read it from that field.
                mod.mapid=object.optString("infos");
                bannerMods.add(mod);
            }
        }

        return bannerMods;
    }
}
