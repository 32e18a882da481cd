/*
 * Reads the travel days options into ShaixuanMod entries with id and name, in response order. They
 * come from the "list" array, not from "data" as in the theme style post. A missing array gives an
 * empty list.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.ShaixuanMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/days")
public class TraDaysAsyPost extends BaseAsyPost<ArrayList<ShaixuanMod>> {

    /**
     * Defaults to "" and is not read by successParser.
     */
    public String page = "";

    public TraDaysAsyPost(AsyCallBack<ArrayList<ShaixuanMod>> callBack) {
        super(callBack);
    }

    @Override
    protected ArrayList<ShaixuanMod> successParser(JSONObject object) {
        ArrayList<ShaixuanMod> shaixuanModArrayList = new ArrayList<>();
        JSONArray array = object.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jobj = array.optJSONObject(i);
                ShaixuanMod shaixuanMod = new ShaixuanMod();
                shaixuanMod.id = jobj.optString("id");
                shaixuanMod.title = jobj.optString("name");
                shaixuanModArrayList.add(shaixuanMod);
            }
        }
        return shaixuanModArrayList;
    }
}
