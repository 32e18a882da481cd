/*
 * Parses one page of saved passengers into a TravellerModDTO with the page count and one
 * TravellerMod per row. The reply keys read here, such as zh_surname, birth_data, mobile and
 * effective_date, are the same names TravellerUpdateAsyPost uses for its fields.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.TravellerMod;
import com.lc.linetrip.model.TravellerModDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("order/passenger_list")
public class TravellerListAsyPost extends BaseAsyPost<TravellerModDTO> {
    public String id;
    public String page;
    public TravellerListAsyPost(AsyCallBack<TravellerModDTO> back) {
        super(back);
    }

    @Override
    protected TravellerModDTO successParser(JSONObject jsonObject) {
        TravellerModDTO travellerModDTO=new TravellerModDTO();
        JSONObject jsobj=jsonObject.optJSONObject("list");
        if(jsobj!=null){
            // Rows are read from list.data, with last_page as the page count. A missing list
            // returns the DTO unfilled.
            travellerModDTO.totalPage=jsobj.optInt("last_page");
            JSONArray jsonArray=jsobj.optJSONArray("data");
            if(jsonArray!=null){
                for (int i =0; i < jsonArray.length(); i++){
                    TravellerMod travellerMod=new TravellerMod();
                    JSONObject jsonObject1=jsonArray.optJSONObject(i);
                    travellerMod.id=jsonObject1.optString("id");
                    travellerMod.name=jsonObject1.optString("name");
                    // zh_surname and zh_name are stored, as they come, in the fields named
                    // engfamilyname and engname.
                    travellerMod.engfamilyname=jsonObject1.optString("zh_surname");
                    travellerMod.engname=jsonObject1.optString("zh_name");
                    travellerMod.birthday=jsonObject1.optString("birth_data");
                    travellerMod.phonenum=jsonObject1.optString("mobile");
                    travellerMod.idnum=jsonObject1.optString("id_card");
                    // The ID validity date arrives as effective_date and is kept as an unparsed
                    // string in idate.
                    travellerMod.idate=jsonObject1.optString("effective_date");
                    travellerModDTO.arrayList.add(travellerMod);
                }
            }
        }
        return travellerModDTO;
    }
}
