/*
 * Plain holder for a detail view with text fields and string coordinates. Its service, banner and
 * goods lists reuse MsgMod and NearbyShopMod and start empty.
 */
package com.lc.linetrip.model;

import java.util.ArrayList;

public class ShopDetailsMod {
    public String title;
    public String id;
    public String address;
    public String lat;
    public String lon;
    public String time;
    public String phone;
    public ArrayList<MsgMod> serviceList = new ArrayList<>();
    public ArrayList<BannerMod> bannerModArrayList = new ArrayList<>();
    public ArrayList<NearbyShopMod> goodsArrayList = new ArrayList<>();
}
