/*
 * Aggregates a detail page. It holds banner and web lists of BannerMod, plus DatePriceModel,
 * ScenicSpotModel and HomeListmodel lists, all starting empty. It also holds text fields for the
 * title, days, nights, origin, prices and contact, and an int collect.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class RouteDetailModel extends AppRecyclerAdapter.Item {
    public ArrayList<BannerMod> bannerModList = new ArrayList<>();
    public ArrayList<BannerMod> webList = new ArrayList<>();
    public ArrayList<DatePriceModel> dpList = new ArrayList<>();
    /**
     * Sorting this list uses ScenicSpotModel.compareTo, so every entry needs a numeric day first.
     */
    public ArrayList<ScenicSpotModel> scenicList = new ArrayList<>();
    public ArrayList<HomeListmodel> tagList = new ArrayList<>();
    public String id;
    public String title;
    public String titleparam;
    public String picurl;
    public String mapurl;
    public String days;
    public String nights;
    public String place_origin;
    public String price;
    public String jinmi;
    public String depart_id;
    public String depart_name;
    public String phonenum;
    public String content;
    public int collect;
}
