/*
 * Parses a page of tourism items from the "tourism" object into a VillaTourismDTO. The page count
 * is computed here from total and per_page rather than read from the response. Each data entry is
 * mapped to a MyCollectVillaBean with id, title and thumb.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.VillaTourismDTO;
import com.lc.linetrip.bean.MyCollectVillaBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询我收藏的文旅
 */
@HttpInlet("my/my_villa_tourism")
public class PostMyVillaTourism extends BaseAsyPost<VillaTourismDTO> {
    public String id, page;

    public PostMyVillaTourism(AsyCallBack<VillaTourismDTO> back) {
        super(back);
    }


    @Override
    protected VillaTourismDTO successParser(JSONObject t) {
        VillaTourismDTO mod = new VillaTourismDTO();
        JSONObject jo = t.optJSONObject("tourism");
        // Without a "tourism" object, the freshly built DTO is returned untouched.
        if (jo != null) {
            int jsTotal = jo.optInt("total");
            int jsPerPage = jo.optInt("per_page");
            // This is ceiling division. Total 25 with per_page 10 gives 2 remainder 5, so 3 pages,
            // while total 20 gives exactly 2.
            mod.totalPage = (jsTotal % jsPerPage == 0) ? (jsTotal / jsPerPage) : (jsTotal / jsPerPage + 1);

            JSONArray arr = jo.optJSONArray("data");
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    MyCollectVillaBean mbm = new MyCollectVillaBean();
                    JSONObject j = arr.optJSONObject(i);

                    mbm.id = j.optString("id");
                    mbm.title = j.optString("title");
                    mbm.thumb = j.optString("thumb");

                    mod.arrayList.add(mbm);
                }
            }
        }
        return mod;
    }
}
