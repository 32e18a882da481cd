package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

/**
 * A shop booking (预约). The order confirm parsers reuse it as the totals row: title then holds
 * the goods total, time the freight and date the total with freight.
 */
public class YuyueMod extends AppRecyclerAdapter.Item {
    public String id;
    public String title;
    public String date;
    public String time;
    public String peoplenum;
    public String phone;
    public String beizhu;
}
