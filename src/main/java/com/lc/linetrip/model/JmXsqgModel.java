/*
 * Carries a list of JmgoodsModel entries as a single recycler adapter item.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class JmXsqgModel extends AppRecyclerAdapter.Item {
    public ArrayList<JmgoodsModel> xsqgList = new ArrayList<>();
}
