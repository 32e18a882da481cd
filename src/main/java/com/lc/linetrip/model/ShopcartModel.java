/*
 * Adapter item for one cart line with a back link to its ShopcartHeaderModel. amount starts at 1
 * and maxAmount at 999, and neither bound is enforced here.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class ShopcartModel extends AppRecyclerAdapter.Item {
    public String picurl;
    public String desc;
    public String price;
    public String shopId;
    public String goodId;
    public ShopcartHeaderModel shopcartHeaderModel;

    public String title;
    public String id;
    public int amount = 1;
    public int maxAmount = 999;

    public boolean isSelected;

    /**
     * Shows only the title, so a title of x gives title:[x] and a null title gives title:[null].
     */
    @Override
    public String toString() {
        return "title:[" + title + "]";
    }
}
