/*
 * One page of NearbyShopMod entries with a banner list and the total page count; both lists start
 * empty.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class StageHomeModDTO extends AppRecyclerAdapter.Item {
    public ArrayList<BannerMod> bannerModList = new ArrayList<>();
    public ArrayList<NearbyShopMod> arrayList = new ArrayList<>();
    public int totalPage;
}
