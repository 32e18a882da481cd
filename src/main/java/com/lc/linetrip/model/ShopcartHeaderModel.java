/*
 * Adapter item heading a group, with a selected flag and the ShopcartModel entries it groups.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class ShopcartHeaderModel extends AppRecyclerAdapter.Item {
    public boolean isSelected;

    public String id;
    public String title;

    public ArrayList<ShopcartModel> goodsList = new ArrayList<>();
}
