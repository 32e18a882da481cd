/*
 * Aggregates a cart page: a flat ShopcartModel list, ShopcartHeaderModel groups, a mixed item
 * list, the cart id and the page total.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class ShopcartModelDTO extends AppRecyclerAdapter.Item {
    public ArrayList<ShopcartModel> arrayList = new ArrayList<>();
    public ArrayList<ShopcartHeaderModel> shopList = new ArrayList<>();
    public ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
    public String cartId;
    public int totalPage;
}
