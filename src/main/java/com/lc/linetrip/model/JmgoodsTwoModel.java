/*
 * Groups goods for one row item; the list starts with room for two, but nothing caps its size.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class JmgoodsTwoModel extends AppRecyclerAdapter.Item {
    public ArrayList<JmgoodsModel> twoList = new ArrayList<>(2);
}
