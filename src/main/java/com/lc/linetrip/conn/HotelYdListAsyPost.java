/*
 * Parses the hotel_order/order_page reply into a HotelYdMod. The result holds the order id, a
 * remaining-time label and one HotelHorMod per entry in "data", and each HotelHorMod carries its
 * service tags. successParser reads only the response and keeps no state between calls. Missing
 * keys become empty strings or zero through the opt getters. A missing "data" or "service" array
 * leaves the matching list empty.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.HotelHorMod;
import com.lc.linetrip.model.HotelYdMod;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hotel_order/order_page")
public class HotelYdListAsyPost extends BaseAsyPost<HotelYdMod> {
    public String user_id;
    public String orderorder;
    public String latitude;
    public String longitude;

    public HotelYdListAsyPost(AsyCallBack<HotelYdMod> callBack) {
        super(callBack);
    }

    @Override
    protected HotelYdMod successParser(JSONObject response) {
        HotelYdMod mod = new HotelYdMod();
        mod.id = response.optString("hotel_order_id");
        // "times" is treated as seconds: 3661 becomes 3661000 milliseconds before formatting, and
        // a missing key gives 0.
        mod.leftimeL = response.optLong("times");
        mod.leftime="剩余"+ Utils.ms2HourMinSecs(mod.leftimeL*1000);
        JSONArray jsonArray = response.optJSONArray("data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                HotelHorMod hotelHorMod = new HotelHorMod();
                hotelHorMod.id = jsonObject.optString("hotel_id");
                hotelHorMod.picurl = jsonObject.optString("picurl");
                hotelHorMod.title = jsonObject.optString("name");
                hotelHorMod.star = jsonObject.optString("comfort");
                // Server keys differ from model fields here: comfort fills star, money_rise fills
                // price and favorable fills score.
                hotelHorMod.price = jsonObject.optString("money_rise");
                hotelHorMod.score = jsonObject.optString("favorable");
                hotelHorMod.distance = jsonObject.optString("distance");
                // Each service entry becomes a ClassifyMod with isSelected set to true, so every
                // tag parsed here starts out selected.
                JSONArray tagArr = jsonObject.optJSONArray("service");
                if (tagArr != null) {
                    for (int j = 0; j < tagArr.length(); j++) {
                        JSONObject tagObj = tagArr.optJSONObject(j);
                        ClassifyMod classifyMod = new ClassifyMod();
                        classifyMod.title = tagObj.optString("title");
                        classifyMod.isSelected=true;
                        hotelHorMod.tagList.add(classifyMod);
                    }
                }
                mod.arrayList.add(hotelHorMod);
            }
        }
        return mod;
    }


}
