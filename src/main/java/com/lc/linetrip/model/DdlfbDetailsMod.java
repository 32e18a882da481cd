/*
 * Detail record with contact, area, audience, salesperson and quote fields, all Strings. picurls
 * holds picture addresses, and testData builds one filled sample.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class DdlfbDetailsMod extends AppRecyclerAdapter.Item {
    public String id;//定点
    public String qyname;//区域
    public String lxrname;//联系人
    public String lxrphone;//联系人电话
    public String content;//内容
    public String answer;//回答
    public String area;//地址
    public String age;//年龄
    public String sex;//性别
    public String vip;
    public String bgnum;//报价条数
    public String ywname;//业务员
    public String ywphone;//业务电话
    public String price;//报价
    /**
     * Starts empty. testData adds no pictures, so the sample has none.
     */
    public ArrayList<String> picurls = new ArrayList<>();


    /**
     * Returns a new instance on each call with id left null. price is free text such as 1950+100,
     * not a number, so Double.parseDouble on it throws NumberFormatException.
     */
    public static DdlfbDetailsMod testData() {
        DdlfbDetailsMod ddlfbDetailsMod = new DdlfbDetailsMod();
        ddlfbDetailsMod.qyname = "示例科技";
        ddlfbDetailsMod.lxrname = "张经理";
        ddlfbDetailsMod.lxrphone = "13800000000";
        ddlfbDetailsMod.content = "一行白鹭上青天";
        ddlfbDetailsMod.answer = "不教胡马度阴山";
        ddlfbDetailsMod.area = "黑龙江哈尔滨道里区";
        ddlfbDetailsMod.age = "0-20";
        ddlfbDetailsMod.sex = "不限";
        ddlfbDetailsMod.vip = "Vip";
        ddlfbDetailsMod.bgnum = "21000";
        ddlfbDetailsMod.ywname = "张经理";
        ddlfbDetailsMod.ywphone = "13800000000";
        ddlfbDetailsMod.price = "1950+100";

        return ddlfbDetailsMod;
    }
}
