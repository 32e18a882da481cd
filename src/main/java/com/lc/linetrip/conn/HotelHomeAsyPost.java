/*
 * Parses the hotel home screen response into one HotelHomeMod holding banners, a picture URL, an
 * ordering flag and a list of recommended hotels. Each recommended hotel carries its own service
 * tags. successParser overrides the BaseAsyPost hook and builds the model from the response's
 * "data" object. When "data" is absent it returns an empty model rather than null.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.HotelHomeMod;
import com.lc.linetrip.model.HotelHorMod;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hotel_index/index")
public class HotelHomeAsyPost extends BaseAsyPost<HotelHomeMod> {

    public String user_id;
    public String address;

    public HotelHomeAsyPost(AsyCallBack<HotelHomeMod> callBack) {
        super(callBack);
    }

    @Override
    protected HotelHomeMod successParser(JSONObject parseObject) {
        HotelHomeMod mod = new HotelHomeMod();
        JSONObject data = parseObject.optJSONObject("data");
        if (data != null) {
            // Banner parsing is delegated to JsonParseUtils, which is handed the "banner" array
            // together with mod.bannerList to fill.
            JsonParseUtils.parseBannerlistJson(data.optJSONArray("banner"), mod.bannerList);
            mod.picurl = data.optString("picurl");
            // optInt yields 0 when "hotel_order_is" is missing or not numeric, so an absent flag
            // reads as 0.
            mod.isOrder = data.optInt("hotel_order_is");
            JSONArray com = data.optJSONArray("recommend");
            if (com != null) {
                for (int i = 0; i < com.length(); i++) {
                    JSONObject obj = com.optJSONObject(i);
                    HotelHorMod mod1 = new HotelHorMod();
                    // Display fields come from differently named keys: star from "comfort", price
                    // from "money_rise" and score from "favorable".
                    mod1.id = obj.optString("id");
                    mod1.title = obj.optString("name");
                    mod1.picurl = obj.optString("picurl");
                    mod1.star = obj.optString("comfort");
                    mod1.price = obj.optString("money_rise");
                    mod1.score = obj.optString("favorable");
                    JSONArray service = obj.optJSONArray("service");
                    if (service != null) {
                        for (int j = 0; j < service.length(); j++) {
                            JSONObject so = service.optJSONObject(j);
                            ClassifyMod mod2 = new ClassifyMod();
                            mod2.title = so.optString("title");
                            // Every service tag is created already selected; no value in the
                            // response controls this flag.
                            mod2.isSelected = true;
                            mod1.tagList.add(mod2);
                        }
                    }
                    mod.arrayList.add(mod1);
                }
            }
        }
        return mod;
    }
}
