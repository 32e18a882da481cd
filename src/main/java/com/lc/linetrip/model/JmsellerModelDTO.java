/*
 * Carries one page of JmsellerModel items with the total page count; the list starts empty.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class JmsellerModelDTO extends AppRecyclerAdapter.Item {
    public ArrayList<JmsellerModel> arrayList = new ArrayList<>();
    public int totalPage;
}
