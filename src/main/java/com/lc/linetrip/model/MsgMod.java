/*
 * Adapter item for one message with an order id, a link, a date and a readed flag that defaults to
 * false.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class MsgMod extends AppRecyclerAdapter.Item {
    public String id;
    public String type;
    public String orderid;
    public String title;
    public String msg;
    public String date;
    public String url;
    public boolean readed;
}
