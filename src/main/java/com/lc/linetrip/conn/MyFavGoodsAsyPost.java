/*
 * Turns the my/my_collect_goods response into a list of goods models, one per entry of data.goods.
 * Each entry supplies its id, thumb, title, jinmi_amount and intro. The returned list is never
 * null: a missing data object or goods array yields an empty list.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmgoodsModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(value = "my/my_collect_goods")
public class MyFavGoodsAsyPost extends BaseAsyPost<ArrayList<JmgoodsModel>> {

    public MyFavGoodsAsyPost(AsyCallBack<ArrayList<JmgoodsModel>> callBack) {
        super(callBack);
    }

    public String id;

    @Override
    protected ArrayList<JmgoodsModel> successParser(JSONObject data) {
        ArrayList<JmgoodsModel> arrayList = new ArrayList<>();
        JSONObject infoobj = data.optJSONObject("data");
        // The null check on data short-circuits to a null array, so the loop is skipped instead of
        // failing.
        JSONArray goodsarr = infoobj == null ? null : infoobj.optJSONArray("goods");
        if (goodsarr != null) {
            for (int i = 0; i < goodsarr.length(); i++) {
                JmgoodsModel model = new JmgoodsModel();
                JSONObject modObj = goodsarr.optJSONObject(i);
                model.id = modObj.optString("id");
                model.picurl = modObj.optString("thumb");
                model.title = modObj.optString("title");
                // price is filled from jinmi_amount, not from a key named price.
                model.price = modObj.optString("jinmi_amount");
                // desc comes from intro here, whereas the footprint goods parser reads brief.
                model.desc = modObj.optString("intro");
                arrayList.add(model);
            }
        }
        return arrayList;
    }
}
