/*
 * Same layout as PtOrderCanItemDTO without the OrPtModel. The address and JmOBtmMod start
 * non-null, alongside a mixed item list, the page total and price strings.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class RushOrderItemDTO extends AppRecyclerAdapter.Item {
    public AddressMod am = new AddressMod();
    public JmOBtmMod jmOBtmMod = new JmOBtmMod();
    public ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
    public int totalPage;
    public String toPrice;
    public String dxJm;
    public String dxjeStr;
}
