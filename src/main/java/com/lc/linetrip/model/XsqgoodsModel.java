package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

/**
 * A flash-sale (限时抢购) goods row: left of total pieces remain.
 */
public class XsqgoodsModel extends AppRecyclerAdapter.Item {
    public String id;
    public String title;
    public String desc;
    public String picurl;
    public String price;
    public String price_y;
    public int total;
    public int left;
}
