/*
 * Holds the footer data of an order as a recycler adapter item: order and shipping strings, times
 * and several integer type fields. Named constants give the order state and order kind codes, and
 * testData builds a sample for a given state and kind.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

public class JmOrderBottomMod extends AppRecyclerAdapter.Item implements Serializable {
    /**
     * Order state codes; testData stores the given one in ordertype.
     */
    public static final int OTYPE_CANCEL=1;
    public static final int OTYPE_WATING=2;
    public static final int OTYPE_DFH=3;
    public static final int OTYPE_DSH=4;
    public static final int OTYPE_DPJ=5;
    public static final int OTYPE_THTK=6;
    public static final int OTYPE_FINISHED=7;
    public static final int OTYPE_DCT=8;
    public static final int OTYPE_THTK_AGREE=62;
    public static final int OTYPE_THTK_DCL=61;
    public static final int OTYPE_THTK_REFUSE=63;
    public static final int OTYPE_THTK_TH=64;

    /**
     * Order kind codes from 0 to 3; testData stores the given one in ortype.
     */
    public static final int OR_TYPE_NO = 0;
    public static final int OR_TYPE_XS = 1;
    public static final int OR_TYPE_PT = 2;
    public static final int OR_TYPE_DF = 3;


    public String ordernum;
    public String desc;
    public String datetime;
    public String picurl;
    public String price;
    public String message;
    public String desc_left;
    public String desc_right;
    public static JmOrderBottomMod testData(int otype,int ortype){
        JmOrderBottomMod jmOrderBottomMod=new JmOrderBottomMod();
        jmOrderBottomMod.ordertype=otype;
        jmOrderBottomMod.ortype=ortype;
        // States without a case, such as OTYPE_CANCEL, OTYPE_FINISHED or any of the 6x codes,
        // leave desc null. desc_left and desc_right are set only for OTYPE_DCT and OTYPE_WATING.
        switch (otype){
            case OTYPE_DFH:
                jmOrderBottomMod.desc="买家已付款，等待买家发货";
                break;
            // OTYPE_DCT falls through to OTYPE_WATING, so both states get the same three countdown
            // texts.
            case OTYPE_DCT:
            case OTYPE_WATING:
                jmOrderBottomMod.desc="剩余32小时关闭自动关闭";
                jmOrderBottomMod.desc_left="还差4人成团";
                jmOrderBottomMod.desc_right="成团剩余时间：4:00:00";
                break;
            case OTYPE_DPJ:
                jmOrderBottomMod.desc="您已确认收货";
                break;
            case OTYPE_THTK:
                jmOrderBottomMod.desc="退货退款";
                break;
        }
        return jmOrderBottomMod;
    }

    public long leftime;
    public int ordertype;
    public String shopAddress;
    public String shrName;
    public String shrPhonenum;
    public String shrAddress;
    public String courier_id;
    public String awb_number;
    public String id;
    public int ortype;
    public int orthtktype;
    /**
     * otype and orthtktype are separate from ordertype and ortype, and testData sets neither.
     */
    public int otype;
}
