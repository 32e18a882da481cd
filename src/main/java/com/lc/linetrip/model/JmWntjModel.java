/*
 * Holds a JmgoodsModel list so the whole list travels as one recycler adapter item.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class JmWntjModel extends AppRecyclerAdapter.Item {
    public ArrayList<JmgoodsModel> arrayList = new ArrayList<>();
}
