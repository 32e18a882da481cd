/*
 * One order's data: number, total, page count, an AddressMod, a JmOBtmMod, an order row and a
 * mixed item list. The sub-objects are created up front, so their fields can be set without null
 * checks.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class DfOrderItemDTO extends AppRecyclerAdapter.Item {
    public String ordernum;
    public String toPrice;
    public int totalPage;
    public AddressMod am = new AddressMod();
    public JmOBtmMod jmOBtmMod = new JmOBtmMod();
    public DfOrderMod dfOrderMod = new DfOrderMod();
    public ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
}
