/*
 * Fetches one page of points records and builds a CreditsMod with the paging numbers and one
 * CreditsDetailMod for each element of the nested array. The response puts a second "data" array
 * inside the top-level "data" object, and both levels are read here.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.CreditsDetailMod;
import com.lc.linetrip.model.CreditsMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//积分记录
@HttpInlet("points_detail/index")
public class CreditsListAsyPost extends BaseAsyPost4<CreditsMod> {

    public String user_id;
    public int page;

    public CreditsListAsyPost(AsyCallBack<CreditsMod> callBack) {
        super(callBack);
    }

    @Override
    protected CreditsMod successParser(JSONObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        CreditsMod creditsMod=new CreditsMod();
        // A missing paging key reads as 0 through optInt.
        creditsMod.total=data.optInt("total");
        creditsMod.current_page=data.optInt("current_page");
        creditsMod.per_page=data.optInt("per_page");
        ArrayList<CreditsDetailMod> modArrayList=new ArrayList<>();
        JSONArray dataarr = data.optJSONArray("data");
        // When the inner array is absent, the result still carries an empty list rather than null.
        if(dataarr!=null){
            for(int i=0;i<dataarr.length();i++){
                JSONObject json=dataarr.optJSONObject(i);
                CreditsDetailMod mod=new CreditsDetailMod();
                // type stays numeric; points and the creation time are kept as the strings the
                // server sent.
                mod.type=json.optInt("type");
                mod.points=json.optString("points");
                mod.create_time=json.optString("create_time");
                modArrayList.add(mod);
            }
        }
        creditsMod.data=modArrayList;
        return creditsMod;
    }

}
