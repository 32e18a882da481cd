/*
 * Adapter item holding paging counts and a SubAccountDetailMod list in data, which starts null.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.List;

public class SubAccountShopMod extends AppRecyclerAdapter.Item{

    public int current_page;
    public int total;
    public int last_page;
    public int per_page;
    public List<SubAccountDetailMod> data;
}
