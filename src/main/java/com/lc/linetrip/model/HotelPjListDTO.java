/*
 * Holds a page count, a score string, banners and a list of evaluation models as a recycler
 * adapter item; both lists start empty.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class HotelPjListDTO extends AppRecyclerAdapter.Item {


    public int totalPage;
    public String score;
    public ArrayList<BannerMod>bannerModArrayList=new ArrayList<>();
    public ArrayList<EvaluteListmodel>arrayList=new ArrayList<>();
}
