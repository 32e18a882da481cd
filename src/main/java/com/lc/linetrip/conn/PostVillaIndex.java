/*
 * Builds the home screen data from villa/index. parser reads three optional arrays under data by
 * hand: banner, map and villa. It turns them into HomeBanner, MapBean and VillaBean objects, all
 * collected in one Info. lng, lat and city are set by the caller. The banner entries plug into the
 * XBanner library through getXBannerUrl.
 */
package com.lc.linetrip.conn;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//首页接口
@HttpInlet("villa/index")
public class PostVillaIndex extends BaseAsyPostNew<PostVillaIndex.Info> {

    public String lng;
    public String lat;
    public String city;

    public PostVillaIndex(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject t) {
        // A non-200 or missing code leaves info null, so callers get null rather than empty lists.
        int ok = t.optInt("code", 0);
        Info info = null;
        if (ok == 200) {

            // Info is created before data is read, so a 200 reply with no data object or no arrays
            // still gives an Info whose three lists are empty.
            info = new Info();
            JSONObject object = t.optJSONObject("data");
            if (object != null) {
                JSONArray array = object.optJSONArray("banner");
                // Each array is handled on its own; a missing one leaves its list empty without
                // affecting the others.
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject dataObj = array.optJSONObject(i);
                        HomeBanner homeBanner = new HomeBanner();
                        // optString returns an empty string for absent keys, so a banner missing,
                        // say, web still gets added with that field empty.
                        homeBanner.id = dataObj.optString("id");
                        homeBanner.picurl = dataObj.optString("picurl");
                        homeBanner.content2 = dataObj.optString("content2");
                        homeBanner.type = dataObj.optString("type");
                        homeBanner.web = dataObj.optString("web");
                        info.list.add(homeBanner);
                    }
                }

                JSONArray arr = object.optJSONArray("map");
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject mapObj = arr.optJSONObject(i);
                        MapBean mapBean = new MapBean();
                        mapBean.id = mapObj.optString("id");
                        mapBean.lat = mapObj.optString("lat");
                        mapBean.lng = mapObj.optString("lng");
                        mapBean.title = mapObj.optString("title");
                        info.list_map_bean.add(mapBean);
                    }
                }

                JSONArray villaArr = object.optJSONArray("villa");
                if (villaArr != null) {
                    for (int i = 0; i < villaArr.length(); i++) {
                        JSONObject villaObj = villaArr.optJSONObject(i);
                        VillaBean villaBean = new VillaBean();
                        villaBean.cover = villaObj.optString("cover");
                        villaBean.distance = villaObj.optString("distance");
                        villaBean.id = villaObj.optString("id");
                        villaBean.info = villaObj.optString("info");
                        villaBean.lat = villaObj.optString("lat");
                        villaBean.lng = villaObj.optString("lng");
                        villaBean.remark = villaObj.optString("remark");
                        villaBean.str = villaObj.optString("str");
                        villaBean.title = villaObj.optString("title");
                        // brand is a plain array of strings, copied in order into villaBean.brand;
                        // a villa without brand keeps an empty list.
                        JSONArray array1 = villaObj.optJSONArray("brand");

                        if (array1 != null) {
                            for (int j = 0; j < array1.length(); j++) {
                                villaBean.brand.add(array1.optString(j));
                            }
                        }

                        info.list_villa_bean.add(villaBean);

                    }
                }
            }
        }
        return info;
    }


    /**
     * Result holder for parser; all three lists are created with the object, so readers can
     * iterate them without null checks.
     */
    public static class Info {
        public List<PostVillaIndex.HomeBanner> list = new ArrayList<>();//首页轮播
        public List<VillaBean> list_villa_bean = new ArrayList<>();
        public List<MapBean> list_map_bean = new ArrayList<>();

    }

    /**
     * One entry from the villa array; every field, distance and coordinates included, is kept as
     * the raw string from the reply.
     */
    public static class VillaBean{
        public String cover;
        public String distance;
        public String id;
        public String info;
        public String lat;
        public String lng;
        public String remark;
        public String str;
        public String title;
        public List<String> brand = new ArrayList<>();
    }

    /**
     * A map point whose lat and lng stay strings, so whoever places it must parse them.
     */
    public static class MapBean{
        public String id;
        public String lat;
        public String lng;
        public String title;
    }

    /**
     * Banner slide for the XBanner widget, filled from one element of the banner array.
     */
    public static class HomeBanner extends SimpleBannerInfo {

        public String id;
        public String picurl;
        public String content2;
        public String type;
        public String web;

        /**
         * XBanner asks each entry for its image source through this method; returning picurl makes
         * the slide load that address.
         */
        @Override
        public Object getXBannerUrl() {
            return picurl;
        }
    }
}
