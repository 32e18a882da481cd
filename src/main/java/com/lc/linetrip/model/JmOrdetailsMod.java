/*
 * Holds adapter items, a receiver name, address and phone, and ordered goods lines. Unlike most
 * models here, it is serializable but not an adapter item.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class JmOrdetailsMod implements Serializable {
    public ArrayList<AppRecyclerAdapter.Item>itemArrayList=new ArrayList<>();
    public String shrName;
    public String shrAddress;
    public String shrPhonenum;
    public ArrayList<JmOrderMod>jmOrderList=new ArrayList<>();
}
