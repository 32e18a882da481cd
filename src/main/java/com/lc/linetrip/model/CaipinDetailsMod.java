/*
 * Detail item with picture, price text and an isZan flag. bannerModArrayList starts empty so
 * images can be appended without null checks.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class CaipinDetailsMod extends AppRecyclerAdapter.Item {
    public String id;
    public String title;
    public String picurl;
    public String price;
    public String tuijian;
    public boolean isZan;
    public ArrayList<BannerMod> bannerModArrayList = new ArrayList<>();
}
