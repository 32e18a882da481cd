/*
 * Adapter item pairing an icon resource id with a title and an id.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class JmheaderModel extends AppRecyclerAdapter.Item {
    public int resid;//商品ICON
    public String title;
    public String id;
}
