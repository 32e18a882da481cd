/*
 * Maps the top-level data array into ClassifyMod items in server order, with id, name and the icon
 * value stored in picurl; a missing data array gives an empty list. id is the only public field.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取自营商品二级分类
 */
@HttpInlet("shop/jm_oneself_classify_subset")
public class ZyClassifySecondAsyPost extends BaseAsyPost<ArrayList<ClassifyMod>> {
    public ZyClassifySecondAsyPost(AsyCallBack<ArrayList<ClassifyMod>> back) {
        super(back);
    }

    public String id;

    @Override
    protected ArrayList<ClassifyMod> successParser(JSONObject object) {
        ArrayList<ClassifyMod> list = new ArrayList<>();
        JSONArray data = object.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.optJSONObject(i);
                ClassifyMod item = new ClassifyMod();
                item.id = obj.optString("id");
                item.title = obj.optString("name");
                // Here picurl holds the icon value, whereas XsqgListAsyPost stores a status label
                // in the same field.
                item.picurl = obj.optString("icon");
                list.add(item);
            }
        }
        return list;
    }
}
