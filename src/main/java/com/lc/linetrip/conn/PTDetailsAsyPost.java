/*
 * Parses the group-buy route detail response into a RouteDetailModel. Basic fields come from the
 * "data" object, "parameter" strings become tag entries, "picarr" images become banners, and
 * several content fields become titled tabs in webList. successParser holds all the logic and does
 * not read the id and type fields.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.RouteDetailModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("group_goods/view")
public class PTDetailsAsyPost extends BaseAsyPost4<RouteDetailModel> {
    public String id;
    public int type;


    public PTDetailsAsyPost(AsyCallBack<RouteDetailModel> back) {
        super(back);
    }

    @Override
    protected RouteDetailModel successParser(JSONObject t) {
        RouteDetailModel mod = new RouteDetailModel();
        JSONObject data = t.optJSONObject("data");

        mod.id = data.optString("id");
        mod.days = data.optString("day");
        mod.nights = data.optString("nights");
        mod.titleparam = data.optString("title");
        // "title" fills both titleparam and title. Price is taken from "marketprice" and days from
        // "day", so the model names differ from the keys.
        mod.title = data.optString("title");
        mod.price = data.optString("marketprice");
        mod.jinmi = data.optString("jinmi");
        mod.mapurl = data.optString("map");
        mod.depart_id = data.optString("depart_id");
        mod.depart_name = data.optString("depart_name");
        mod.collect = data.optInt("collect");
        mod.content = data.optString("intro");
        mod.place_origin = data.optString("place_origin");
        mod.phonenum = data.optString("phone");

        // Each element of "parameter" is read as a plain string and wrapped as the title of a
        // HomeListmodel. A missing array adds no tags.
        JSONArray tagArr = data.optJSONArray("parameter");
        if (tagArr != null) {
            for (int i = 0; i < tagArr.length(); i++) {
                HomeListmodel mbm = new HomeListmodel();
                mbm.title = tagArr.optString(i);
                mod.tagList.add(mbm);
            }
        }

        JSONArray webArr = data.optJSONArray("picarr");
        // A missing or empty "picarr" yields one placeholder banner with id "-1" and an empty
        // imgurl, so bannerModList always gains at least one entry.
        if (webArr != null && webArr.length() != 0) {
            for (int i = 0; i < webArr.length(); i++) {
                JSONObject j = webArr.optJSONObject(i);
                BannerMod mbm = new BannerMod();
                mbm.imgurl = j.optString("img");
                mod.bannerModList.add(mbm);
            }
        } else {
            BannerMod mbm = new BannerMod();
            mbm.id = "-1";
            mbm.imgurl = "";
            mod.bannerModList.add(mbm);
        }

        // The picture-and-text tab is always added first, even when "pic_content" is absent,
        // because optString then gives "". The itinerary, cost and purchase tabs follow in that
        // fixed order, each only when its key exists. For example, two of those keys present gives
        // webList three entries. A key present with an empty value still adds its tab.
        BannerMod bcm = new BannerMod();
        bcm.title = "图文内容";
        bcm.url = data.optString("pic_content");
        mod.webList.add(bcm);
        if (data.has("itinerary_introduction")) {
            BannerMod bcm1 = new BannerMod();
            bcm1.title = "行程介绍";
            bcm1.url = data.optString("itinerary_introduction");
            mod.webList.add(bcm1);
        }
        if (data.has("cost_introduction")) {
            BannerMod bcm2 = new BannerMod();
            bcm2.title = "费用说明";
            bcm2.url = data.optString("cost_introduction");
            mod.webList.add(bcm2);
        }
        if(data.has("purchase_introduction")) {
            BannerMod bcm3 = new BannerMod();
            bcm3.title = "购买须知";
            bcm3.url = data.optString("purchase_introduction");
            mod.webList.add(bcm3);
        }
        return mod;
    }
}
