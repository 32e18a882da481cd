/*
 * Adapter item with an id, a price and yunfei, all kept as strings.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class OrderBottomModel extends AppRecyclerAdapter.Item {
    public String id;
    public String price;
    public String yunfei;
}
