/*
 * Checks the chosen travellers for a route and departure, then splits the response's list object
 * into adult, elderly and child groups on a CyrCheckDTO. Each traveller carries a name, id number
 * and price, and the DTO also gets the child bed price. The three arrays are parsed by identical
 * steps into separate lists.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.CyrCheckDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("new_api/checkIdentity")
public class CheckCyrAsyPost extends BaseAsyPost<CyrCheckDTO> {


    //    tourism_id	路线id(必填)
//    tourism_price_id 出游出行id(必填)
//    passenger_ids	出游人信息id(必填)
    public String tourism_id, tourism_price_id, passenger_ids;

    public CheckCyrAsyPost(AsyCallBack<CyrCheckDTO> callBack) {
        super(callBack);
    }

    @Override
    protected CyrCheckDTO successParser(JSONObject jsonObject) {
        CyrCheckDTO cyDTO = new CyrCheckDTO();

        // When list is absent, every group stays empty and bedprice keeps its default.
        JSONObject jsonObject1 = jsonObject.optJSONObject("list");
        if (jsonObject1 != null) {
            cyDTO.bedprice = jsonObject1.optString("child_bed_price");
            JSONArray jsonArray = jsonObject1.optJSONArray("grow_up");
            if (jsonArray != null)
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                    // CyrMod is an inner class, so each one is created through the cyDTO instance
                    // that owns it.
                    CyrCheckDTO.CyrMod chengyuanModel = cyDTO.new CyrMod();
                    chengyuanModel.name = jsonObject2.optString("name");
                    chengyuanModel.idnum = jsonObject2.optString("id_number");
                    chengyuanModel.price = jsonObject2.optString("price");
                    cyDTO.adultArrayList.add(chengyuanModel);
                }


            // The jsonArray variable is reused; a missing old array leaves oldmanArrayList empty
            // and leaves the adults already added untouched.
            jsonArray = jsonObject1.optJSONArray("old");
            if (jsonArray != null)
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                    CyrCheckDTO.CyrMod chengyuanModel = cyDTO.new CyrMod();
                    chengyuanModel.name = jsonObject2.optString("name");
                    chengyuanModel.idnum = jsonObject2.optString("id_number");
                    chengyuanModel.price = jsonObject2.optString("price");
                    cyDTO.oldmanArrayList.add(chengyuanModel);
                }

            // Children go to childArrayList; their bed price comes separately, from
            // child_bed_price above.
            jsonArray = jsonObject1.optJSONArray("child");
            if (jsonArray != null)
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                    CyrCheckDTO.CyrMod chengyuanModel = cyDTO.new CyrMod();
                    chengyuanModel.name = jsonObject2.optString("name");
                    chengyuanModel.idnum = jsonObject2.optString("id_number");
                    chengyuanModel.price = jsonObject2.optString("price");
                    cyDTO.childArrayList.add(chengyuanModel);

                }
        }


        return cyDTO;
    }
}
