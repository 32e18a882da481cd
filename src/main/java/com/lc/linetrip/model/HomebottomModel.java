/*
 * Holds an id and title pair as a recycler adapter item.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class HomebottomModel extends AppRecyclerAdapter.Item {
    public String id;
    public String title;
}
