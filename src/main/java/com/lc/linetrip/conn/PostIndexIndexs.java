/*
 * Builds the home screen's adapter rows from the index response. It produces a banner row from
 * "banner", a fixed search/classify row and a hot-travel row from "is_hot". parser returns null
 * unless code is "200" and a data object is present. HomeBanner carries each banner's fields and
 * exposes picurl as the image for the banner view.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.adapter.NewHomeAdapter;
import com.lc.linetrip.bean.IndexGoodsBean;
import com.lc.linetrip.bean.IsHotBean;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/indexs")
public class PostIndexIndexs extends BaseAsyPostNew<List<AppRecyclerAdapter.Item>> {

    /**
     * parser does not read id or type, whose default is "2".
     */
    public String id = "";
    public String type = "2";

    public PostIndexIndexs(AsyCallBack back) {
        super(back);
    }

    @Override
    protected List<AppRecyclerAdapter.Item> parser(JSONObject t) {
        // optString stringifies a numeric code, so both 200 and "200" pass this check.
        if (t.optString("code").equals("200")) {
            JSONObject data = t.optJSONObject("data");
            if (data != null) {
                List<AppRecyclerAdapter.Item> list = new ArrayList<>();

                NewHomeAdapter.BannerItem bannerItem = new NewHomeAdapter.BannerItem();
                JSONArray banner = data.optJSONArray("banner");
                // The banner row is added only when the "banner" array exists. An empty array
                // still adds a row, just with no banners in it.
                if (banner != null) {
                    for (int i = 0; i < banner.length(); i++) {
                        JSONObject o = banner.optJSONObject(i);
                        HomeBanner homeBanner = new HomeBanner();
                        homeBanner.id = o.optString("id");
                        homeBanner.picurl = o.optString("picurl");
                        homeBanner.content2 = o.optString("content2");
                        homeBanner.type = o.optInt("type");
                        homeBanner.web = o.optString("web");
                        bannerItem.homeBannerList.add(homeBanner);
                    }

                    list.add(bannerItem);
                }

                // The search/classify row is always present and comes after the banner row. With
                // both arrays missing, the list holds only this item.
                list.add(new NewHomeAdapter.SearchClassifyItem());

                // recommended goods are parsed but not added to the list
                JSONArray goods = data.optJSONArray("goods");
                NewHomeAdapter.RecommendGoodsItem recommendGoodsItem = new NewHomeAdapter.RecommendGoodsItem();
                if (goods != null) {
                    for (int i = 0; i < goods.length(); i++) {
                        JSONObject o = goods.optJSONObject(i);
                        IndexGoodsBean indexGoodsBean = new IndexGoodsBean();
                        indexGoodsBean.goods_id = o.optString("goods_id");
                        indexGoodsBean.name = o.optString("name");
                        indexGoodsBean.price = o.optString("price");
                        indexGoodsBean.thumb = o.optString("thumb");
                        indexGoodsBean.title = o.optString("title");
                        indexGoodsBean.thumb = o.optString("thumb");
                        recommendGoodsItem.list.add(indexGoodsBean);
                    }
                }

                JSONArray isHot = data.optJSONArray("is_hot");
                NewHomeAdapter.HotTravelItem hotTravelItem = new NewHomeAdapter.HotTravelItem();
                // The hot-travel row, like the banner row, depends on the array existing, not on
                // it having entries. With "banner" and "is_hot" both present, the order is banner,
                // search/classify, hot travel.
                if (isHot != null) {
                    for (int i = 0; i < isHot.length(); i++) {
                        JSONObject o = isHot.optJSONObject(i);
                        IsHotBean isHotBean = new IsHotBean();
                        isHotBean.id = o.optString("id");
                        isHotBean.title = o.optString("title");
                        isHotBean.thumb = o.optString("thumb");
                        isHotBean.price = o.optString("price");
                        // jinmi is copied as a string next to price, with no numeric conversion.
                        isHotBean.jinmi = o.optString("jinmi");
                        hotTravelItem.list.add(isHotBean);
                    }
                    list.add(hotTravelItem);
                }

                return list;
            }
        }

        return null;
    }

    /**
     * Each banner keeps id, content2, type and web alongside picurl. getXBannerUrl hands picurl to
     * the banner library's SimpleBannerInfo contract as the image to load.
     */
    public static class HomeBanner extends SimpleBannerInfo {
        public String id;
        public String picurl;
        public String content2;
        public int type;
        public String web;

        @Override
        public Object getXBannerUrl() {
            return picurl;
        }
    }
}
