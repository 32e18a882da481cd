/*
 * Address record that can sit in AppRecyclerAdapter lists. people starts as a placeholder prompt
 * and addetails as an empty string, so an instance that was never filled still has display text.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class AddressMod extends AppRecyclerAdapter.Item {
    public String id;
    public String people = "请选择地址";
    public String phonenum;
    public String province;
    public String address;
    public String addetails = "";
    public boolean isDefault;
    public double latitude;
    public double longitude;


    /**
     * Returns a new sample on each call. addetails, isDefault and both coordinates keep their
     * defaults: empty string, false, 0.0.
     */
    public static AddressMod testData() {
        AddressMod addressMod = new AddressMod();
        addressMod.id = "1";
        addressMod.people = "张经理";
        addressMod.province = "黑龙江省哈尔滨市道里区";
        addressMod.address = "示例路1号示例大厦1楼";
        addressMod.phonenum = "13800000000";
        return addressMod;
    }
}
