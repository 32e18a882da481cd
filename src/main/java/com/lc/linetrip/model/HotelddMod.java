/*
 * Describes one hotel order as a recycler adapter item: state text, booking details, amounts, a
 * date, an order number and message rows, with a numeric stype alongside the state text. testData
 * builds six samples whose state is picked at random.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.Random;

public class HotelddMod extends AppRecyclerAdapter.Item {
   public String state;
   public String title;
   public String rzma;
   public String rzinfo;
   public String rztip;
   public String breakfast;
   public String ordermoney;
   public String cashmoney;
   public String statetip;
   public String date;
   public String ordernum;
   public ArrayList<MsgMod> arrayList=new ArrayList<>();
   public String id;

   /**
    * In testData, stype selects the state text; the values 1 to 3 each map to one state string.
    */
   public int stype;
    public static ArrayList<HotelddMod> testData(){
        ArrayList<HotelddMod> hotelddModArrayList=new ArrayList<>();
        for (int i = 0; i <6 ; i++) {
            HotelddMod hotelddMod=new HotelddMod();
            hotelddMod.title="哈尔滨新巴黎大酒店";
            hotelddMod.rzma="222656222";
            hotelddMod.rzinfo="正常入住";
            hotelddMod.rztip="入住码需要在办理入住时提供给酒店，请妥善保管，不要给他人";
            hotelddMod.breakfast="含早餐";
            hotelddMod.ordermoney="2100";
            hotelddMod.cashmoney="2100";
            hotelddMod.statetip="入住当日14:00前取消收取订单金额10%的手续费";
            hotelddMod.date="2019年2月2日";
            hotelddMod.ordernum="20190516431346531";
            // nextInt(3) returns 0 to 2, so adding 1 gives 1 to 3, matching the three cases below.
            // A new Random on each pass picks each sample's state independently.
            hotelddMod.stype=new Random().nextInt(3)+1;
            // Every value stype can take here hits a case, so state is never left null in these
            // samples.
            switch (hotelddMod.stype){
                case 1:hotelddMod.state="等待入住";break;
                case 2:hotelddMod.state="已完成，待评价";break;
                case 3:hotelddMod.state="已取消";break;
            }
            // The three message rows are created fresh for each order, so the samples share no
            // MsgMod instances.
            MsgMod modo=new MsgMod();
            modo.title="入住日期 1月14日";
            modo.msg="住7天";
            MsgMod mod2=new MsgMod();
            mod2.title="标准双人房   1间";
            mod2.msg="出价 300元/天";
            MsgMod mod3=new MsgMod();
            mod3.title="豪华商务房   1间";
            mod3.msg="出价 400元/天";
            hotelddMod.arrayList.add(modo);
            hotelddMod.arrayList.add(mod2);
            hotelddMod.arrayList.add(mod3);
            hotelddModArrayList.add(hotelddMod);
        }
        return hotelddModArrayList;
    }
}
