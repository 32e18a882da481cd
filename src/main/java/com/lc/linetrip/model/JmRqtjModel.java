/*
 * Pairs one banner, created up front, with a goods list that starts empty, as one adapter item.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class JmRqtjModel extends AppRecyclerAdapter.Item{
    public BannerMod bannerMod=new BannerMod();
    public ArrayList<JmgoodsModel>arrayList=new ArrayList<>();
}
