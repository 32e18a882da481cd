/*
 * Maps the top-level data array into ClassifyMod items in server order, with only id and name set;
 * a missing data array gives an empty list.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自营商品分类
 */
@HttpInlet("shop/jm_oneself_classify")
public class ZyClassifyFirstAsyPost extends BaseAsyPost<ArrayList<ClassifyMod>> {
    public ZyClassifyFirstAsyPost(AsyCallBack<ArrayList<ClassifyMod>> back) {
        super(back);
    }

    public String noparam;

    @Override
    protected ArrayList<ClassifyMod> successParser(JSONObject object) {
        ArrayList<ClassifyMod> list = new ArrayList<>();
        JSONArray data = object.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.optJSONObject(i);
                ClassifyMod item = new ClassifyMod();
                // picurl and isSelected are not set here, unlike the second-level parser, which
                // also fills picurl from icon.
                item.id = obj.optString("id");
                item.title = obj.optString("name");
                list.add(item);
            }
        }
        return list;
    }
}
