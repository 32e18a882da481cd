/*
 * Turns the my/my_collect_tourism response into a list of tourism models built from data.tourism.
 * Each entry supplies its id, thumb, title and price. With no data object or tourism array, an
 * empty list is returned.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.HomeListmodel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("my/my_collect_tourism")
public class MyFavTraAsyPost extends BaseAsyPost<ArrayList<HomeListmodel>> {

    public MyFavTraAsyPost(AsyCallBack<ArrayList<HomeListmodel>> callBack) {
        super(callBack);
    }

    public String id;

    @Override
    protected ArrayList<HomeListmodel> successParser(JSONObject data) {
        ArrayList<HomeListmodel> arrayList = new ArrayList<>();
        JSONObject infoobj = data.optJSONObject("data");
        // A null data object collapses to a null array here, so the method still returns the empty
        // list created above.
        JSONArray traarr = infoobj == null ? null : infoobj.optJSONArray("tourism");
        if (traarr != null) {
            for (int i = 0; i < traarr.length(); i++) {
                HomeListmodel model = new HomeListmodel();
                JSONObject modObj = traarr.optJSONObject(i);
                model.id = modObj.optString("id");
                model.picurl = modObj.optString("thumb");
                model.title = modObj.optString("title");
                // Unlike the goods parsers, price is read from the price key and kept as a string.
                model.price = modObj.optString("price");
                arrayList.add(model);
            }
        }
        return arrayList;
    }
}
