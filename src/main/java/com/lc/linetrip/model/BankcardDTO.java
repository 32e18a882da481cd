/*
 * A page of BankcardModel entries with totalPage. arrayList starts empty rather than null.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class BankcardDTO extends AppRecyclerAdapter.Item {
    public int totalPage;
    public ArrayList<BankcardModel> arrayList = new ArrayList<>();
}
