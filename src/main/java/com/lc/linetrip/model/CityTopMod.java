/*
 * Region header with a list of hot entries that reuses BannerMod. hotList starts empty, never
 * null.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class CityTopMod extends AppRecyclerAdapter.Item {

    public String id;
    public String locationName;//地区名称
    public ArrayList<BannerMod> hotList = new ArrayList<>();

}
