/*
 * Builds a HotelDeModDTO for one hotel. successParser reads "data", hands its banner array to
 * JsonParseUtils, and copies the scalar fields. It then turns the "service" array into tags and
 * the "hotel_room" array into room entries stored as JmgoodsModel. When "data" is absent, the DTO
 * is returned with all its defaults.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.HotelDeModDTO;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

//酒店详情
@HttpInlet("hotel_index/hotel_info")
public class HotelDetailAsyPost extends BaseAsyPost<HotelDeModDTO> {

    public String id;
    /**
     * The caller's position is sent with the request; the reply's "distance" is copied as given,
     * with no computation here.
     */
    public String longitude;
    public String latitude;

    public HotelDetailAsyPost(AsyCallBack<HotelDeModDTO> back) {
        super(back);
    }

    @Override
    protected HotelDeModDTO successParser(JSONObject root) {
        HotelDeModDTO dtoinfo = new HotelDeModDTO();
        JSONObject jsobj = root.optJSONObject("data");
        if (jsobj != null) {
            JSONArray hbarray = jsobj.optJSONArray("banner");
            // Banner parsing is handed to JsonParseUtils, which fills dtoinfo.bannerList in place.
            JsonParseUtils.parseBannerlistJson(hbarray, dtoinfo.bannerList);

            dtoinfo.title = jsobj.optString("name");
            // The keys differ from the field names: star comes from "comfort" and score from
            // "favorable".
            dtoinfo.star = jsobj.optString("comfort");
            dtoinfo.score = jsobj.optString("favorable");
            dtoinfo.address = jsobj.optString("address");
            dtoinfo.distance = jsobj.optString("distance");
            dtoinfo.longitude = jsobj.optString("longitude");
            dtoinfo.latitude = jsobj.optString("latitude");


            JSONArray taglist = jsobj.optJSONArray("service");
            if (taglist != null) {
                for (int i = 0; i < taglist.length(); i++) {
                    JSONObject pbj = taglist.optJSONObject(i);
                    ClassifyMod classifyMod = new ClassifyMod();
                    classifyMod.title = pbj.optString("title");
                    // Every service tag is marked selected, so all returned tags show as chosen.
                    classifyMod.isSelected = true;
                    dtoinfo.tagList.add(classifyMod);
                }
            }

            // Rooms reuse the goods model. Each room's price comes from "money_rise", and entries
            // are added in reply order.
            JSONArray arr=jsobj.optJSONArray("hotel_room");
            if (arr!=null){
                for (int j=0;j<arr.length();j++){
                    JSONObject msg=arr.optJSONObject(j);
                    JmgoodsModel jmgoodsModel=new JmgoodsModel();
                    jmgoodsModel.id=msg.optString("id");
                    jmgoodsModel.title=msg.optString("title");
                    jmgoodsModel.picurl=msg.optString("picurl");
                    jmgoodsModel.price=msg.optString("money_rise");
                    dtoinfo.arrayList.add(jmgoodsModel);
                }
            }


        }
        return dtoinfo;
    }
}
