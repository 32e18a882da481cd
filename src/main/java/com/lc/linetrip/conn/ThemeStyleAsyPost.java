/*
 * Turns the "data" array of the theme style response into ShaixuanMod options with id and name, in
 * response order, with an empty list when the array is missing.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.ShaixuanMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/theme_style")
public class ThemeStyleAsyPost extends BaseAsyPost<ArrayList<ShaixuanMod>> {

    /**
     * Defaults to "" rather than null; the parser does not read it.
     */
    public String page = "";

    public ThemeStyleAsyPost(AsyCallBack<ArrayList<ShaixuanMod>> callBack) {
        super(callBack);
    }

    @Override
    protected ArrayList<ShaixuanMod> successParser(JSONObject object) {
        ArrayList<ShaixuanMod> shaixuanModArrayList = new ArrayList<>();
        JSONArray array = object.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jobj = array.optJSONObject(i);
                ShaixuanMod shaixuanMod = new ShaixuanMod();
                shaixuanMod.id = jobj.optString("id");
                // The display title comes from the "name" key.
                shaixuanMod.title = jobj.optString("name");
                shaixuanModArrayList.add(shaixuanMod);
            }
        }
        return shaixuanModArrayList;
    }
}
