/*
 * One page of PaylogMod entries with the total page count and a jmnum string; the list starts
 * empty.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class PaylogDTOMod extends AppRecyclerAdapter.Item{
    public ArrayList<PaylogMod> arrayList = new ArrayList<>();
    public String jmnum;
    public int totalPage;
}
