/*
 * Carries hotel detail data: descriptive strings, coordinates kept as strings, a page count and
 * lists of banners, tags and goods. testData builds a sample.
 */
package com.lc.linetrip.model;

import java.util.ArrayList;

public class HotelDeModDTO {
    public int totalPage;
    public String title;
    public String star;
    public String score;
    public String address;
    public String distance;
    public ArrayList<BannerMod> bannerList=new ArrayList<>();
    public ArrayList<ClassifyMod> tagList=new ArrayList<>();
    public ArrayList<JmgoodsModel> arrayList=new ArrayList<>();
    public String latitude;
    public String longitude;

    /**
     * Leaves bannerList empty and latitude, longitude and totalPage unset. arrayList receives
     * whatever JmgoodsModel.testData(6) returns.
     */
    public static HotelDeModDTO testData(){
        HotelDeModDTO modDTO=new HotelDeModDTO();
        modDTO.title="哈尔滨新巴黎大酒店";
        modDTO.star="三星级舒适度";
        modDTO.score="4.7";
        modDTO.address="哈尔滨道里区下八道街2号尚志大街";
        modDTO.distance="距您现在距离4.6km";
        ClassifyMod sv=new ClassifyMod();
        sv.isSelected=true;
        sv.title="叮咚优选";
        ClassifyMod pn=new ClassifyMod();
        pn.isSelected=true;
        pn.title="浪漫情侣";
        ClassifyMod ks=new ClassifyMod();
        ks.title="新开业";
        ClassifyMod ch=new ClassifyMod();
        ch.title="停车场";
        ClassifyMod qt=new ClassifyMod();
        qt.isSelected=true;
        qt.title="接送";
        // Adds the same five tag objects on each of three passes, so tagList holds 15 entries that
        // share five instances. Toggling isSelected on one entry also changes its two repeats.
        for(int i=0;i<3;i++){
            modDTO.tagList.add(sv);
            modDTO.tagList.add(pn);
            modDTO.tagList.add(ks);
            modDTO.tagList.add(ch);
            modDTO.tagList.add(qt);
        }
        modDTO.arrayList.addAll(JmgoodsModel.testData(6));
        return modDTO;
    }
}
