/*
 * Adapter item for a timed entry. It holds an icon resource id, a raw long time left, and hour,
 * minute and second strings that each start at "00".
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class JmhFlashSaleModel extends AppRecyclerAdapter.Item {
    public String id;
    public int resid;//商品ICON
    public String title;
    public String time;//限时
    public String hour = "00";
    public String minute = "00";
    public String second = "00";
    public long timeleft;
}
