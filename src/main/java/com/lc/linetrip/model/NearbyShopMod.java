/*
 * Adapter item for one shop entry. Location arrives as lon and lat strings and distance as
 * kilometre text, so any numeric use needs parsing first.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class NearbyShopMod extends AppRecyclerAdapter.Item {
    public String id;
    public String imgurl;
    public String title;
    public String address;
    public String kilometre;
    public String phonenum;
    public String menudesc;
    public String jmzs;
    public String stagenum;
    public String yynums;
    public String lon;
    public String lat;

    public String desc;
    public String brief;
}
