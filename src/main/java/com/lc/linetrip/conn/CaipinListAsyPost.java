/*
 * Fetches a page of goods for manager_id and page into a CaipinModelDTO. It reads the page count,
 * and its arrayList holds one CaipinDetailsMod per entry found under data.data.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.CaipinDetailsMod;
import com.lc.linetrip.model.CaipinModelDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("manager/goods_list")
public class CaipinListAsyPost extends BaseAsyPost<CaipinModelDTO> {


    public String manager_id;
    public String page;

    public CaipinListAsyPost(AsyCallBack<CaipinModelDTO> callBack) {
        super(callBack);
    }

    @Override
    protected CaipinModelDTO successParser(JSONObject jsonObject) {
        CaipinModelDTO cyDTO = new CaipinModelDTO();

        // The paging wrapper is data, with the item array nested under its own data key; when the
        // wrapper is absent, totalPage keeps its default and the list stays empty.
        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
        if (jsonObject1 != null) {
            cyDTO.totalPage = jsonObject1.optInt("last_page");
            JSONArray jsonArray = jsonObject1.optJSONArray("data");
            if (jsonArray != null)
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                    CaipinDetailsMod strDTO = new CaipinDetailsMod();
                    // Each entry fills id, title, picurl, hits and saleprice; missing keys become
                    // empty strings through optString.
                    strDTO.id = jsonObject2.optString("id");
                    strDTO.title = jsonObject2.optString("title");
                    strDTO.picurl = jsonObject2.optString("picurl");
                    strDTO.tuijian = jsonObject2.optString("hits");
                    strDTO.price = jsonObject2.optString("saleprice");
                    cyDTO.arrayList.add(strDTO);
                }
        }

        return cyDTO;
    }
}
