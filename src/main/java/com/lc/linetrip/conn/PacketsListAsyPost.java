/*
 * Parses one page of a user's packets history into a PacketsMod. Paging numbers come from the
 * "data" object, and each entry of its nested "data" array becomes a PacketsDetailMod with
 * create_time, reward_points and title. The parser does not read user_id and page.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.PacketsDetailMod;
import com.lc.linetrip.model.PacketsMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("user_sub/feedback_packets_detail")
public class PacketsListAsyPost extends BaseAsyPost4<PacketsMod> {
    public String user_id;
    public String page;


    public PacketsListAsyPost(AsyCallBack<PacketsMod> back) {
        super(back);
    }

    @Override
    protected PacketsMod successParser(JSONObject t) {
        JSONObject da = t.optJSONObject("data");
        PacketsMod mod = new PacketsMod();
        mod.total = da.optInt("total");
        mod.current_page = da.optInt("current_page");
        // per_page is read as a string and parsed, unlike the other paging fields, so a missing or
        // non-numeric value throws NumberFormatException instead of defaulting to 0.
        mod.per_page = Integer.parseInt(da.optString("per_page"));
        mod.last_page = da.optInt("last_page");

        ArrayList<PacketsDetailMod> list = new ArrayList<>();
        JSONArray arr = da.optJSONArray("data");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject j = arr.optJSONObject(i);
                PacketsDetailMod mmod = new PacketsDetailMod();
                mmod.create_time = j.optString("create_time");
                mmod.reward_points = j.optString("reward_points");
                mmod.title = j.optString("title");
                list.add(mmod);
            }
        }
        // The list is assigned even when the array is missing, so data ends up empty rather than
        // null.
        mod.data = list;
        return mod;
    }
}
