/*
 * Fetches the user's collected villa items. It parses the "villa" array inside "data" into
 * MyCollectVillaBean entries holding id, thumb and title. parser does not read the id field.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.bean.MyCollectVillaBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("my/my_collect_villa")
public class PostMyCollectVilla extends BaseAsyPost<ArrayList<MyCollectVillaBean>> {

    /**
     * 文旅ID
     */
    public String id;

    public PostMyCollectVilla(AsyCallBack back) {
        super(back);
    }

    @Override
    protected ArrayList<MyCollectVillaBean> successParser(JSONObject t) {
        ArrayList<MyCollectVillaBean> list = new ArrayList<>();
        JSONObject data = t.optJSONObject("data");
        // A missing data object and a missing villa array both lead to the same result: an empty
        // list, never null.
        JSONArray villa = data == null ? null : data.optJSONArray("villa");
        if (villa != null) {
            for (int i = 0; i < villa.length(); i++) {
                MyCollectVillaBean myCollectVillaBean = new MyCollectVillaBean();
                JSONObject o = villa.optJSONObject(i);
                myCollectVillaBean.id = o.optString("id");
                myCollectVillaBean.thumb = o.optString("thumb");
                myCollectVillaBean.title = o.optString("title");
                list.add(myCollectVillaBean);
            }
        }

        return list;
    }
}
