/*
 * Fetches hotel banners. The reply's "data" is itself an array, which
 * JsonParseUtils.parseBannerlistJson writes into the bannerList of a fresh HotelHomeMod. No
 * request fields are declared.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.HotelHomeMod;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hotel_order/hotel_banner")
public class HotelBannerAsyPost extends BaseAsyPost<HotelHomeMod> {


    public HotelBannerAsyPost(AsyCallBack<HotelHomeMod> back) {
        super(back);
    }

    @Override
    protected HotelHomeMod successParser(JSONObject o) {
        HotelHomeMod information=new HotelHomeMod();
        JSONArray array=o.optJSONArray("data");
        JsonParseUtils.parseBannerlistJson(array,information.bannerList);
        return information;
    }
}
