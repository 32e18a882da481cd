/*
 * Adapter item holding content, total money, freight and jinmi strings, a JmOBtmMod that starts
 * null, and its goods list.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class ShopcartJsonMod extends AppRecyclerAdapter.Item {
    public String content;
    public String zongmoney;
    public String zongfreight;
    public String zongjinmi;
    public String id;
    public JmOBtmMod jmOBtmMod;
    public ArrayList<JmgoodsModel> goodsList = new ArrayList<>();
}
