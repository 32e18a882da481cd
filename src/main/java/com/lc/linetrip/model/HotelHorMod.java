/*
 * Describes one hotel in a list as a recycler adapter item, with score, star, price and distance
 * kept as strings and a list of tag objects. testData builds three samples.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class HotelHorMod extends AppRecyclerAdapter.Item {
    public String picurl;
    public String title;
    public String score;
    public String star;
    public String price;
    public String distance;
    public ArrayList<ClassifyMod> tagList=new ArrayList<>();
    public String id;


    /**
     * Each of the three passes creates a fresh hotel object and fresh tags, so the samples share
     * no instances. The id stays null in every sample.
     */
    public static ArrayList<HotelHorMod> testData(){
        ArrayList<HotelHorMod> hotelHorModArrayList=new ArrayList<>();
        for(int i=0;i<3;i++){
            HotelHorMod modo=new HotelHorMod();
            modo.title="哈尔滨新巴黎大酒店";
            modo.score="4.7";
            modo.star="三星级舒适度";
            modo.price="128";
            modo.distance="128m";
            modo.picurl="https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1548824279796&di=6ca352005725e03abbe677d7846a94d3&imgtype=0&src=http%3A%2F%2Fimg387.ph.126.net%2FX92O2-q6HsLHQOlFXtALrw%3D%3D%2F2431380848827717528.jpg";
            // Three of the five tags are marked selected. The other two keep whatever value
            // isSelected starts with.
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
            modo.tagList.add(sv);
            modo.tagList.add(pn);
            modo.tagList.add(ks);
            modo.tagList.add(ch);
            modo.tagList.add(qt);
            // The tags are added in a fixed order, so every sample lists them in the same
            // sequence.
            hotelHorModArrayList.add(modo);
        }
        return hotelHorModArrayList;
    }
}
