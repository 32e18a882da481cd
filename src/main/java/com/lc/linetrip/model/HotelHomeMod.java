/*
 * Holds a hotel home item with its own banner list and a list of hotel entries, both starting
 * empty, plus an id, a picture and an isOrder integer.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class HotelHomeMod extends AppRecyclerAdapter.Item {
    public ArrayList<BannerMod>bannerList=new ArrayList<>();
    public ArrayList<HotelHorMod>arrayList=new ArrayList<>();
    public String id;
    public String picurl;
    public int isOrder;
}
