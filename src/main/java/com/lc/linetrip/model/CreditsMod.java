/*
 * Paged credits history with the same counters as BasePageMod, though it does not extend it. data
 * starts null.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.List;

public class CreditsMod extends AppRecyclerAdapter.Item {

    public int current_page;
    public int total;
    public int per_page;
    public  int last_page;
    public List<CreditsDetailMod> data;
}
