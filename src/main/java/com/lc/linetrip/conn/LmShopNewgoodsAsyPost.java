/*
 * Turns one page of an alliance shop's new goods into recycler rows: a header titled "新品", then
 * goods two per row. totalPage comes from last_page so the caller can stop paging.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.R;
import com.lc.linetrip.model.AppRecyclerItemDTO;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.JmgoodsTwoModel;
import com.lc.linetrip.model.JmheaderModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

// 联盟商家 - 联盟商家新品
@HttpInlet("shop/new_goods")
public class LmShopNewgoodsAsyPost extends BaseAsyPost<AppRecyclerItemDTO> {

    public String page,id;

    public LmShopNewgoodsAsyPost(AsyCallBack<AppRecyclerItemDTO> callBack) {
        super(callBack);
    }

    @Override
    protected AppRecyclerItemDTO successParser(JSONObject jsonRoot) {
        AppRecyclerItemDTO result = new AppRecyclerItemDTO();
        JSONObject dataObj = jsonRoot.optJSONObject("data");
        result.totalPage = dataObj.optInt("last_page");
        JSONArray arom = dataObj.optJSONArray("data");
        if (arom != null) {
            // Added whenever the data array exists, so a page with no goods still shows this
            // header.
            JmheaderModel model = new JmheaderModel();
            model.id="1";
            model.resid=R.mipmap.hot_sale;
            model.title="新品";
            result.itemArrayList.add(model);

            int siz = arom.length();
            // Never added. Index 0 replaces it before the first good is stored.
            JmgoodsTwoModel two = new JmgoodsTwoModel();
            for (int i = 0; i < siz; i++) {
                JSONObject jsonObject = arom.optJSONObject(i);
                JmgoodsModel jigou = new JmgoodsModel();
                jigou.id = jsonObject.optString("id");
                jigou.picurl = jsonObject.optString("thumb");
                jigou.title = jsonObject.optString("title");
                jigou.price= jsonObject.optString("jinmi_amount");
                // An even index starts a row, and an odd index puts the already-started row into
                // the list before adding the second good to it. Four goods give rows (0,1) and
                // (2,3). Three goods give (0,1) and (2), where the last row is added at index 2.
                if (i % 2 == 0) {
                    two = new JmgoodsTwoModel();
                    if (i == siz - 1) {
                        result.itemArrayList.add(two);
                    }
                } else {
                    result.itemArrayList.add(two);
                }
                two.twoList.add(jigou);
            }
        }
        return result;
    }
}
