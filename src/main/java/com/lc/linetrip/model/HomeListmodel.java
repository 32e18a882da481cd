/*
 * Holds one home list entry for a recycler adapter; price and id are kept as strings, not numbers.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class HomeListmodel extends AppRecyclerAdapter.Item {
    public String price;
    public String title;
    public String picurl;
    public String id;
    public String jinmi;

}
