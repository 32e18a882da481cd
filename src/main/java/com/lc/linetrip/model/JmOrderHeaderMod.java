/*
 * Holds the header of an order as a recycler adapter item. testData builds one whose rightype
 * label follows the order kind.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class JmOrderHeaderMod extends AppRecyclerAdapter.Item {
    public String id;
    public String mid;
    public int ordertype;
    public int ortype;
    public String shopname;
    public String ordernum;
    public String rightype;
    /**
     * Sets id to "1" and a fixed shop name in every sample; mid and ordernum stay null.
     */
    public static JmOrderHeaderMod testData(int otype,int ortype){
        JmOrderHeaderMod jmOrderHeaderMod=new JmOrderHeaderMod();
        jmOrderHeaderMod.id="1";
        jmOrderHeaderMod.shopname="测试的店铺名称";
        jmOrderHeaderMod.ordertype=otype;
        jmOrderHeaderMod.ortype=ortype;
        // ortype values 1 to 3 match OR_TYPE_XS, OR_TYPE_PT and OR_TYPE_DF in JmOrderBottomMod. A
        // value of 0 or any other value hits default and leaves rightype null.
        switch (ortype){
            case 1:
                //限时秒杀
                jmOrderHeaderMod.rightype="限时订单";
                break;
            case 2:
                jmOrderHeaderMod.rightype="拼团订单";
                break;
            case 3:
                jmOrderHeaderMod.rightype="代付订单";
                break;
            default:
                break;
        }
        return jmOrderHeaderMod;
    }
}
