/*
 * Reads the traveller counts for the given tourism_price_id into a TravellerNumMod.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.TravellerNumMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index/getTourismPeople")
public class TravellernumAsyPost extends BaseAsyPost<TravellerNumMod> {
    public String tourism_price_id;
    public TravellernumAsyPost(AsyCallBack<TravellerNumMod> back) {
        super(back);
    }

    @Override
    protected TravellerNumMod successParser(JSONObject jsonObject) {
        TravellerNumMod travellerNumMod=new TravellerNumMod();
        // people_num becomes totalnum and people_num_complete becomes leftnum, each 0 when absent
        // or not numeric. Without a data object, both keep their constructed values.
        JSONObject jsonObject1=jsonObject.optJSONObject("data");
        if(jsonObject1!=null){
            travellerNumMod.totalnum=jsonObject1.optInt("people_num");
            travellerNumMod.leftnum=jsonObject1.optInt("people_num_complete");
        }
        return travellerNumMod;
    }
}
