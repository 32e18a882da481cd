/*
 * Order line with a title, an image and money values kept as Strings: price, toprice, yfprice and
 * orprice. Any totals must be parsed by callers.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

/**
 * FileName: com.lc.linetrip.model -> DfOrderMod
 */
public class DfOrderMod extends AppRecyclerAdapter.Item {

    public String id;
    public String title;
    public String imgurl;
    public String ordernum;//订单编号
    public String price;
    public String goodnum;
    public String weight;
    public String toprice;
    public String desc;
    public String yfprice;
    public String orprice;

}
