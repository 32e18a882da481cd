/*
 * Holds data for a hotel order confirmation: hotel and contact strings, price fields, a list of
 * message rows and a page count. testData builds a sample.
 */
package com.lc.linetrip.model;

import java.util.ArrayList;

public class HotelQrddMod {
    public String title;
    public String star;
    public String rzinfo;
    public String breakfast;
    public String lxr;
    /**
     * callnum is the only field with a preset value, so it is non-null even before any assignment.
     */
    public String callnum="13800000000";
    public String lxphone;
    public String price;
    public String ordernum;
    public String payprice;
    public String yhdesc;
    public ArrayList<MsgMod> arrayList=new ArrayList<>();
    public int totalPage;


    /**
     * Fills three message rows in a fixed order. payprice, yhdesc and totalPage remain unset.
     */
    public static HotelQrddMod testData(){
        HotelQrddMod hotelQrddMod=new HotelQrddMod();
        hotelQrddMod.title="哈尔滨新巴黎大酒店";
        hotelQrddMod.star="三星级舒适度";
        hotelQrddMod.rzinfo="正常入住";
        hotelQrddMod.breakfast="含早餐";
        hotelQrddMod.lxr="张三";
        hotelQrddMod.lxphone="13800000001";
        hotelQrddMod.price="4900.00";
        hotelQrddMod.ordernum="201902020254565456";
        // Each row pairs a title with a msg line, and rows are added to arrayList in the order
        // created.
        MsgMod modo=new MsgMod();
        modo.title="入住日期 1月14日";
        modo.msg="住7天";
        MsgMod mod2=new MsgMod();
        mod2.title="标准双人房   1间";
        mod2.msg="出价 300元/天";
        MsgMod mod3=new MsgMod();
        mod3.title="豪华商务房   1间";
        mod3.msg="出价 400元/天";
        hotelQrddMod.arrayList.add(modo);
        hotelQrddMod.arrayList.add(mod2);
        hotelQrddMod.arrayList.add(mod3);
        return hotelQrddMod;
    }
}
