/*
 * Loads the settings for publishing an answer order: a prompt message, a jinmi amount and the age
 * options. All three are read from the top level of the response, not from a "data" wrapper.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.DdlConfigMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

//答单类配置
@HttpInlet("answer/answerConfig")
public class DdlConfigAsyPost extends BaseAsyEncPost<DdlConfigMod> {

    public String id;

    public DdlConfigAsyPost(AsyCallBack<DdlConfigMod> callBack) {
        super(callBack);
    }

    @Override
    protected DdlConfigMod successParser(JSONObject jsonObject) {
        DdlConfigMod mod=new DdlConfigMod();
        mod.promsg=jsonObject.optString("prompt_message");
        // optDouble yields NaN, not 0, when the key is missing.
        mod.jinmi=jsonObject.optDouble("answer_exposure_jinmi");
        JSONArray ageList = jsonObject.optJSONArray("age_list");
        if(ageList!=null){
            for(int j=0;j<ageList.length();j++){
                JSONObject jsonObject1 = ageList.optJSONObject(j);
                // Age options reuse CityMod, with the option title stored in cityname.
                CityMod agemod=new CityMod();
                agemod.id=jsonObject1.optString("id");
                agemod.cityname=jsonObject1.optString("title");
                // Items go into the list that the new DdlConfigMod already holds, so that list
                // must exist once the model is constructed.
                mod.arrayList.add(agemod);
            }
        }
        return mod;
    }
}
