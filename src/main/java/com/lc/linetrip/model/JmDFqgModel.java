/*
 * Wraps a list of goods, starting empty, as one recycler adapter item.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class JmDFqgModel extends AppRecyclerAdapter.Item {
    public ArrayList<JmgoodsModel>dfqgList=new ArrayList<>();
}
