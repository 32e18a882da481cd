package com.lc.linetrip.model;

import java.util.ArrayList;

/**
 * One page of the flash sale: banners, time slots (timeid is the first slot's id), seconds left
 * and goods. Lists start empty, never null.
 */
public class XsqgoodsModelDTO {
    public int totalPage;
    public long leftime;
    public String timeid;
    public ArrayList<BannerMod> bannerModList = new ArrayList<>();
    public ArrayList<ClassifyMod> timelist = new ArrayList<>();
    public ArrayList<XsqgoodsModel> arrayList = new ArrayList<>();
}
