/*
 * Maps the top-level list array of the reply into MsgMod items, one per element in array order,
 * and returns an empty list when list is absent.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.MsgMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("auth/member_price")
public class VipListAsyPost extends BaseAsyPost<ArrayList<MsgMod>> {
    public VipListAsyPost(AsyCallBack<ArrayList<MsgMod>> back) {
        super(back);
    }

    public String noparam;

    @Override
    protected ArrayList<MsgMod> successParser(JSONObject object) {
        ArrayList<MsgMod> items = new ArrayList<>();
        JSONArray array = object.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                MsgMod item = new MsgMod();
                item.id = obj.optString("id");
                // The MsgMod fields are reused here: title holds the year value and msg holds the
                // price, both kept as strings.
                item.title = obj.optString("year");
                item.msg = obj.optString("price");
                items.add(item);
            }
        }
        return items;
    }
}
