/*
 * Fetches the service hotline for id through BaseAsyEncPost. It wraps the single "data" object as
 * a one-element CityMod list.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.CityMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONObject;

@HttpInlet("my/getServiceTellian")
public class SerCallAsyPost extends BaseAsyEncPost<ArrayList<CityMod>>{
    public String id;
    public SerCallAsyPost(AsyCallBack<ArrayList<CityMod>> back) {
        super(back);
    }

    @Override
    protected ArrayList<CityMod> successParser(JSONObject object) {
        ArrayList<CityMod> modArrayList=new ArrayList<>();
        JSONObject data=object.optJSONObject("data");
        CityMod mod=new CityMod();
        mod.id=data.optString("id");
        // The display text joins title and tel with three spaces. firstChar keeps the bare tel on
        // its own.
        mod.cityname=data.optString("title")+"   "+data.optString("tel");
        mod.firstChar=data.optString("tel");
        modArrayList.add(mod);
        return modArrayList;
    }
}
