/*
 * Aggregates cart order data. The address starts non-null, alongside a mixed item list, a
 * ShopcartJsonMod list, the page total and price strings.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class ShopCartOIDTO extends AppRecyclerAdapter.Item {
    public AddressMod am = new AddressMod();
    public ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
    public ArrayList<ShopcartJsonMod> jsonList = new ArrayList<>();
    public int totalPage;
    public String toPrice;
    public String dxJm;
    public String dxjeStr;
}
