/*
 * Aggregates an order detail view. It holds the order number, time, thumbnail, title and total as
 * strings, an OrPtModel that starts null, and a mixed item list.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class OrderDetailDTO extends AppRecyclerAdapter.Item {
    public String goodsId;
    public OrPtModel orPtModel;
    public String ordernum;
    public String ordertime;
    public String thumb;
    public String title;
    public String toPrice;
    public ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
}
