/*
 * Aggregates a detail page. It holds a banner list, a mixed list of adapter items, the page total,
 * text display fields and an int collect value; both lists start empty.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class LmshopDetailModel extends AppRecyclerAdapter.Item {
    public ArrayList<BannerMod> bannerModList = new ArrayList<>();
    public ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
    public int totalPage;
    public String name;
    public String picurl;
    public String logo;
    public String brief;
    public int collect;
}
