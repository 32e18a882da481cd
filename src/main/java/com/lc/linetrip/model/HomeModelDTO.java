/*
 * Groups a page count with home list items and banners; both lists start empty, not null.
 */
package com.lc.linetrip.model;

import java.util.ArrayList;

public class HomeModelDTO {
    public int totalPage;
    public ArrayList<HomeListmodel> arrayList=new ArrayList<>();
    public ArrayList<BannerMod> bannerList=new ArrayList<>();
}
