/*
 * Turns the my/my_collect_client response into a list of merchant models built from
 * data.merchants. Each merchant supplies only its id, logo and name. An absent data object or
 * merchants array produces an empty list, never null.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmsellerModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(value = "my/my_collect_client")
public class MyFavShopAsyPost extends BaseAsyPost<ArrayList<JmsellerModel>> {

    public MyFavShopAsyPost(AsyCallBack<ArrayList<JmsellerModel>> callBack) {
        super(callBack);
    }

    public String id;

    @Override
    protected ArrayList<JmsellerModel> successParser(JSONObject data) {
        ArrayList<JmsellerModel> arrayList = new ArrayList<>();
        JSONObject infoobj = data.optJSONObject("data");
        // The array sits under merchants, not goods. A null data object makes this null, so no
        // entries are read.
        JSONArray goodsarr = infoobj == null ? null : infoobj.optJSONArray("merchants");
        if (goodsarr != null) {
            for (int i = 0; i < goodsarr.length(); i++) {
                JmsellerModel model = new JmsellerModel();
                JSONObject modObj = goodsarr.optJSONObject(i);
                model.id = modObj.optString("id");
                // logo fills picurl and name fills title. No price or description is set on these
                // models.
                model.picurl = modObj.optString("logo");
                model.title = modObj.optString("name");
                arrayList.add(model);
            }
        }
        return arrayList;
    }
}
