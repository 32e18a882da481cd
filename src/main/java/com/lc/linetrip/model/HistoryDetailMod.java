/*
 * Holds one history record as public fields for a recycler adapter item; unlike its neighbours it
 * does not implement Serializable.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class HistoryDetailMod extends AppRecyclerAdapter.Item {
    public String order_number;
    public String jinmi;
    public String exchange_goods_atitle;
    public int hexiao;
    public String create_time;
}
