/*
 * Holds one goods detail record as public fields that a recycler adapter can show as an item and
 * that Java serialization can write. testData fills a sample instance. The banner, spec and goods
 * lists start empty and the evaluation model starts as a new instance, so readers can use them
 * without a null check unless a caller replaces them.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsdetailMod extends AppRecyclerAdapter.Item implements Serializable {
    public String id;
    //头部滚动
    public ArrayList<BannerMod> bannerModArrayList=new ArrayList<>();
    public String title;
    public String desc;
    public String price;
    public String pricey;
    public String goodpj;
    public String yunfei;
    public String sales;
    public String startime;
    public int total;
    public int left;
    public String leftdesc;
    public long timeleft;
    public String pjnum;
    public String thumb;
    public String shopid;
    public String shopname;
    public String shopicurl;
    public String detail;
    public String kfPhonenum;
    public String address;
    public boolean isFavriote;
    public String rushInfo;
    public String dfgzWeb;
    //购物详情参数
    public ArrayList<CartggMod> cartggModArrayList=new ArrayList<>();
    //评价
    public EvaluteListmodel evamodel=new EvaluteListmodel();
    //更多推荐商品
    public ArrayList<JmgoodsModel> goodsArrayList=new ArrayList<>();
    /**
     * Builds a sample record. id, sales, startime, timeleft, shopid, detail and several other
     * fields stay null or zero.
     */
    public static GoodsdetailMod testData(){
        GoodsdetailMod mod=new GoodsdetailMod();
        mod.title="天王男表太阳表盘真皮表带SINCE1989";
        mod.desc="意大利进口 纯皮表带 奢华";
        mod.price="3560.00";
        mod.pricey="8560.00";
        mod.goodpj="98";
        mod.total=100;
        mod.left=87;
        // leftdesc is built from left after left is set, so with left 87 it embeds 87; changing
        // left later does not update this text.
        mod.leftdesc="仅剩"+mod.left+"份";
        mod.yunfei="免运费";
        mod.pjnum="6985";
        mod.thumb="http://img13.wbiao.cn/article/201412/04/1417678141878365792.jpg";
        mod.shopname="阿青的店铺";
        mod.shopicurl="http://pic17.nipic.com/20111022/1295091_132039608000_2.jpg";
        mod.evamodel=EvaluteListmodel.testData();
        // addAll appends to the list created at field initialisation rather than replacing it.
        mod.bannerModArrayList.addAll(BannerMod.testData());
        return mod;
    }
}
