/*
 * Adapter item holding id, phone and numb, each kept as a string.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class LeaderBoardMod extends AppRecyclerAdapter.Item {
    public String id;
    public String phone;
    public String numb;
}
