/*
 * Adapter item for one log entry; rmbType and type are int codes, and nothing here checks their
 * values.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class PaylogMod extends AppRecyclerAdapter.Item {
    public String id;
    public int rmbType;
    public int type;
    public String title;
    public String money;
    public String date;
}
