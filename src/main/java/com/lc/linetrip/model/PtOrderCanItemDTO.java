/*
 * Aggregates order data. Its address, JmOBtmMod and OrPtModel are created at construction so they
 * start non-null; it also holds a mixed item list, the page total and price strings.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class PtOrderCanItemDTO extends AppRecyclerAdapter.Item {
    public AddressMod am = new AddressMod();
    public JmOBtmMod jmOBtmMod = new JmOBtmMod();
    public OrPtModel orPtModel = new OrPtModel();
    public ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
    public int totalPage;
    public String toPrice;
    public String dxJm;
    public String dxjeStr;
}
