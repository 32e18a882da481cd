/*
 * Adapter item with an id, a title, a msg and a date, all kept as strings.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class ShaixuanMod extends AppRecyclerAdapter.Item {
    public String id;
    public String title;
    public String msg;
    public String date;
}
