/*
 * Paged award response with page counters. Unlike most lists in this package, data starts null
 * until it is assigned.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.List;

public class AwardMod extends AppRecyclerAdapter.Item {
    public int current_page;
    public  int total;
    public  int per_page;
    public  int last_page;
    public List<AwardDetailMod> data;
}
