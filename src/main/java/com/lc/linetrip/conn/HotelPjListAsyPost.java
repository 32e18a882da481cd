/*
 * Loads one page of reviews for a hotel into a HotelPjListDTO. The DTO also carries the hotel's
 * overall score, the review filter categories and the total page count. Categories come from
 * "data.type". Reviews and paging come from the nested "data.evaluate_list" object, where each
 * review keeps its text, date, author, avatar and a list of image URLs. Any missing object or
 * array is skipped, and the DTO then keeps whatever it already holds.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.EvaluteListmodel;
import com.lc.linetrip.model.HotelPjListDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hotel_order/hotel_evaluate_list")
public class HotelPjListAsyPost extends BaseAsyPost<HotelPjListDTO> {

    public String hotel_id;
    public String page;
    public String status;

    public HotelPjListAsyPost(AsyCallBack<HotelPjListDTO> callBack) {
        super(callBack);
    }

    @Override
    protected HotelPjListDTO successParser(JSONObject parseObject) {

        HotelPjListDTO listDTO = new HotelPjListDTO();
        JSONObject object = parseObject.optJSONObject("data");
        if (object != null) {
            // The overall score is the "favorable" string as sent.
            listDTO.score = object.optString("favorable");
            JSONArray array = object.optJSONArray("type");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    BannerMod mod = new BannerMod();
                    mod.id = obj.optString("id");
                    mod.title = obj.optString("name");
                    // Only the entry at index 0 gets type 1 and all later entries get 0, so the
                    // first category is the one flagged, whatever its id.
                    mod.type = (i == 0 ? 1 : 0);
                    listDTO.bannerModArrayList.add(mod);
                }
            }

            JSONObject object1 = object.optJSONObject("evaluate_list");
            if (object1 != null) {
                // The page count sits inside "evaluate_list", not directly under "data"; when
                // absent, optInt gives 0.
                listDTO.totalPage = object1.optInt("last_page");
                JSONArray data = object1.optJSONArray("data");
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject obj = data.optJSONObject(i);
                        EvaluteListmodel evaluteListmodel = new EvaluteListmodel();
                        evaluteListmodel.id = obj.optString("id");
                        // The review's rating is the integer under "status", and a missing value
                        // becomes 0.
                        evaluteListmodel.star = obj.optInt("status");
                        evaluteListmodel.content = obj.optString("content");
                        evaluteListmodel.date = obj.optString("create_time");
                        evaluteListmodel.txurl = obj.optString("picurl");
                        evaluteListmodel.name = obj.optString("nickname");
                        JSONArray pa = obj.optJSONArray("picarr");
                        if (pa != null) {
                            for (int j = 0; j < pa.length(); j++) {
                                BannerMod bannerMod = new BannerMod();
                                // Here "picarr" holds plain URL strings read with optString(j),
                                // unlike the room detail response, where picture entries are
                                // objects with an "img" key.
                                bannerMod.imgurl = pa.optString(j);
                                evaluteListmodel.bannerModArrayList.add(bannerMod);
                            }
                        }

                        listDTO.arrayList.add(evaluteListmodel);
                    }
                }

            }
        }

        return listDTO;
    }
}
