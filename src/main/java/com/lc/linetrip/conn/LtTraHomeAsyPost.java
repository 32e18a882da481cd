/*
 * Builds the home screen data: the service phone, the banner list from logo, and then, for each
 * classify category, a header row followed by its subset entries paired two per row. All
 * categories share one flat itemArrayList. Each category's rows therefore follow its own header,
 * in server order.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.AppRecyclerItemDTO;
import com.lc.linetrip.model.LtravleHeaderModel;
import com.lc.linetrip.model.LtravleModel;
import com.lc.linetrip.model.LtravleTwoModel;
import com.lc.linetrip.util.JsonParseUtils;
import com.lc.linetrip.util.Log;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

// 去处首页
@HttpInlet("index/index")
public class LtTraHomeAsyPost extends BaseAsyPost4<AppRecyclerItemDTO> {

    public String user_id;

    public LtTraHomeAsyPost(AsyCallBack<AppRecyclerItemDTO> callBack) {
        super(callBack);
    }

    @Override
    protected AppRecyclerItemDTO successParser(JSONObject jsonRoot) {
        AppRecyclerItemDTO result = new AppRecyclerItemDTO();

        JSONObject dataObj = jsonRoot.optJSONObject("data");
        result.kfNum = dataObj.optString("service_tel");
        JSONArray arr = dataObj.optJSONArray("logo");
        if (arr != null) {
            // JsonParseUtils fills result.bannerModList in place. When logo is absent the banner
            // list is left untouched.
            JsonParseUtils.parseBannerlistJson(arr, result.bannerModList);
        }


        JSONArray arom = dataObj.optJSONArray("classify");
        if (arom != null) {
            for (int j = 0; j < arom.length(); j++) {
                JSONObject all = arom.optJSONObject(j);

                LtravleHeaderModel header = new LtravleHeaderModel();
                header.id = all.optString("id");
                header.title = all.optString("name");
                header.picurl = all.optString("picurl");
                // The header goes in before its subset is read, and it is added even when the
                // category has no subset array.
                result.itemArrayList.add(header);

                JSONArray arom2 = all.optJSONArray("subset");
                if (arom2 != null) {
                    int siz = arom2.length();
                    Log.i("LttraHomeAsyPost", "size",siz);
                    // A fresh placeholder for each category. Index 0 replaces it before use, so
                    // rows never mix entries from different categories.
                    LtravleTwoModel two = new LtravleTwoModel();
                    for (int i = 0; i < siz; i++) {
                        JSONObject jigoujson = arom2.optJSONObject(i);
                        LtravleModel jigou = new LtravleModel();
                        jigou.id = jigoujson.optString("id");
                        jigou.picurl = jigoujson.optString("picurl");
                        jigou.title = jigoujson.optString("name");
                        // Pairs entries two per row: the row is added on the odd index, then the
                        // second entry is put in. A subset of 3 gives rows (0,1) and (2), and the
                        // last row is added at index 2 because it is the final index.
                        if (i % 2 == 0) {
                            two = new LtravleTwoModel();
                            if (i == siz - 1) {
                                result.itemArrayList.add(two);
                            }
                        } else {
                            result.itemArrayList.add(two);
                        }
                        two.twoList.add(jigou);
                    }
                }
            }
        }
        return result;
    }
}
