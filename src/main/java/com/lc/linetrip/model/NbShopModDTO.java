/*
 * Aggregates a listing page. It holds one ad banner, banner and classify lists, a recommended list
 * and the main list of NearbyShopMod entries, plus the total page count.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class NbShopModDTO extends AppRecyclerAdapter.Item {
    /**
     * Created at construction, so the ad banner starts non-null even when no ad data is filled in.
     */
    public BannerMod bmAd = new BannerMod();
    public ArrayList<BannerMod> bannerModArrayList = new ArrayList<>();
    public ArrayList<ClassifyMod> classifyModArrayList = new ArrayList<>();
    public ArrayList<NearbyShopMod> recommendArrayList = new ArrayList<>();//金米推荐
    public ArrayList<NearbyShopMod> arrayList = new ArrayList<>();
    public int totalPage;
}
