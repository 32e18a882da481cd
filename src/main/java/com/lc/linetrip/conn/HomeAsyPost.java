/*
 * Builds the home screen model. successParser reads the "slideshow" array into BannerMod entries
 * for the banner list, and the "is_hot" array into HomeListmodel entries for the goods list. Each
 * array is skipped when absent, leaving its list as the HomeModelDTO holds it. Only user_id is
 * declared as a request field.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.HomeModelDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/app_index")
public class HomeAsyPost extends BaseAsyPost4<HomeModelDTO> {

    public String user_id;

    public HomeAsyPost(AsyCallBack<HomeModelDTO> back) {
        super(back);
    }

    @Override
    protected HomeModelDTO successParser(JSONObject jsonObject) {

        HomeModelDTO info = new HomeModelDTO();
        JSONObject object = jsonObject.optJSONObject("data");

        JSONArray imgArray = object.optJSONArray("slideshow");

        if (imgArray != null) {
            for (int j = 0; j < imgArray.length(); j++) {
                JSONObject imgobj = imgArray.optJSONObject(j);
                BannerMod sro = new BannerMod();
                // The id arrives as an int and is turned into a string by concatenation, so a
                // missing id becomes "0" rather than "".
                sro.id = imgobj.optInt("id")+"";
                // Banner type is kept as an int, 0 when absent.
                sro.type=imgobj.optInt("type");
                sro.imgurl = imgobj.optString("picurl");
                sro.url = imgobj.optString("url");
                // map_id is kept as a string next to url, so the banner keeps both of them.
                sro.mapid = imgobj.optString("map_id");
                info.bannerList.add(sro);
            }
        }


        JSONArray goodsarr = object.optJSONArray("is_hot");
        if (goodsarr != null) {
            for (int j = 0; j < goodsarr.length(); j++) {
                JSONObject goodsstr = goodsarr.optJSONObject(j);
                HomeListmodel m = new HomeListmodel();
                m.picurl = goodsstr.optString("thumb");
                m.title = goodsstr.optString("title");
                m.id = goodsstr.optString("id");
                m.price = goodsstr.optString("price");
                // Both price and jinmi are kept for each hot item, as separate strings.
                m.jinmi=goodsstr.optString("jinmi");
                info.arrayList.add(m);
            }
        }


        return info;
    }
}
