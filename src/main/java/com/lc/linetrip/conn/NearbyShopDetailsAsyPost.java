/*
 * Parses one offline merchant's detail response into a ShopDetailsMod. It first copies scalar
 * fields: contact number, name, coordinates, address and opening hours. It then fills three
 * optional lists for services, carousel pictures and goods. Each list is filled only when its
 * array is present, so any of them may come back empty.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.NearbyShopMod;
import com.lc.linetrip.model.ShopDetailsMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 附近商家详情
 */
@HttpInlet("offline/offline_info")
public class NearbyShopDetailsAsyPost extends BaseAsyPost4<ShopDetailsMod> {

    public String offline_id;


    public NearbyShopDetailsAsyPost(AsyCallBack<ShopDetailsMod> callBack) {
        super(callBack);
    }

    @Override
    protected ShopDetailsMod successParser(JSONObject jsonObject) {
        ShopDetailsMod shopDetailsMod = new ShopDetailsMod();
        JSONObject data = jsonObject.optJSONObject("data");
        // Without data, the model is returned with every field at its defaults instead of null.
        if (data != null) {
            shopDetailsMod.id = data.optString("id");
            shopDetailsMod.phone = data.optString("contact_mobile");
            // The shop name comes from username, and the phone number from contact_mobile.
            shopDetailsMod.title = data.optString("username");
            shopDetailsMod.lon = data.optString("longitude");
            shopDetailsMod.lat = data.optString("latitude");
            shopDetailsMod.address = data.optString("address");
            shopDetailsMod.time = data.optString("business_hours");
            JSONArray fuwu = data.optJSONArray("service");
            if (fuwu != null) {
                for (int i = 0; i < fuwu.length(); i++) {
                    JSONObject obj = fuwu.optJSONObject(i);
                    // Services reuse MsgMod, with the picture URL stored in url.
                    MsgMod msgMod = new MsgMod();
                    msgMod.title = obj.optString("title");
                    msgMod.url = obj.optString("picurl");
                    shopDetailsMod.serviceList.add(msgMod);
                }
            }
            JSONArray lunbo = data.optJSONArray("picarr");
            if (lunbo != null) {
                for (int i = 0; i < lunbo.length(); i++) {
                    JSONObject obj = lunbo.optJSONObject(i);
                    BannerMod bannerMod = new BannerMod();
                    bannerMod.id = obj.optString("id");
                    bannerMod.imgurl = obj.optString("imgurl");
                    bannerMod.url = obj.optString("url");
                    // type is read as an integer, 0 if absent, while map_id is kept as text in
                    // mapid.
                    bannerMod.type = obj.optInt("type");
                    bannerMod.mapid = obj.optString("map_id");
                    shopDetailsMod.bannerModArrayList.add(bannerMod);
                }
            }
            JSONArray goods = data.optJSONArray("goods");
            if (goods != null) {
                for (int i = 0; i < goods.length(); i++) {
                    JSONObject obj = goods.optJSONObject(i);
                    NearbyShopMod mod = new NearbyShopMod();
                    mod.id = obj.optString("id");
                    mod.imgurl = obj.optString("picurl");
                    mod.title = obj.optString("title");
                    // desc holds the hits value, not a description.
                    mod.desc = obj.optString("hits");
                    shopDetailsMod.goodsArrayList.add(mod);
                }
            }

        }
        return shopDetailsMod;
    }

}
