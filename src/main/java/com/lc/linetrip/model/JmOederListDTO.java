/*
 * Gathers a mixed list of adapter items, a map of order details keyed by string, a page count and
 * bottom-row models; all collections start empty.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class JmOederListDTO extends AppRecyclerAdapter.Item{
    public ArrayList<AppRecyclerAdapter.Item>itemArrayList=new ArrayList<>();
    public HashMap<String,JmOrdetailsMod>detailMap=new HashMap<>();
    public int totalPage;
    public ArrayList<JmOrderBottomMod> jbmList=new ArrayList<>();
}
