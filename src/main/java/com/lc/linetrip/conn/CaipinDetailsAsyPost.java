/*
 * Requests one goods item for user_id and goods_id and turns the response's data object into a
 * CaipinDetailsMod. The model carries the title, sale price, hits, a liked flag and one BannerMod
 * per picture.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.CaipinDetailsMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("manager/goods_info")
public class CaipinDetailsAsyPost extends BaseAsyPost<CaipinDetailsMod> {


    public String user_id, goods_id;

    public CaipinDetailsAsyPost(AsyCallBack<CaipinDetailsMod> callBack) {
        super(callBack);
    }

    /**
     * Always returns a new model; when data is absent its fields keep their defaults and the
     * banner list stays empty.
     */
    @Override
    protected CaipinDetailsMod successParser(JSONObject jsonObject) {
        CaipinDetailsMod cyDTO = new CaipinDetailsMod();

        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
        if (jsonObject1 != null) {
            cyDTO.title = jsonObject1.optString("title");
            cyDTO.price = jsonObject1.optString("saleprice");
            cyDTO.tuijian = jsonObject1.optString("hits");
            // A remm of 1 sets isZan; 0, any other number or a missing key leaves it false, since
            // optInt gives 0 when the key is absent.
            cyDTO.isZan = jsonObject1.optInt("remm") == 1;

            JSONArray jsonArray = jsonObject1.optJSONArray("picarr");
            if (jsonArray != null)
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                    BannerMod strDTO = new BannerMod();
                    strDTO.imgurl = jsonObject2.optString("img");
                    cyDTO.bannerModArrayList.add(strDTO);
                }
        }

        return cyDTO;
    }
}
