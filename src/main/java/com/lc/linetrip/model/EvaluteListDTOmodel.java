/*
 * Page of EvaluteListmodel entries with totalPage. arrayList starts empty, never null.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class EvaluteListDTOmodel extends AppRecyclerAdapter.Item {

    public int totalPage;
    public ArrayList<EvaluteListmodel> arrayList = new ArrayList<>();


}
