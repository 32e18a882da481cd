/*
 * Adapter item with a people count, a text time left, a long time left and a ClassifyMod list;
 * testData fills only the text fields and the list.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class OrPtModel extends AppRecyclerAdapter.Item {
    public ArrayList<ClassifyMod> tuanyList = new ArrayList<>();
    public String id;
    public String peoplenum;
    public String leftime;
    public long leftimeL;

    /**
     * Adds six ClassifyMod entries and marks only the first (i == 0) as selected. leftimeL stays 0
     * and id stays null, so only leftime carries the time.
     */
    public static OrPtModel testData() {
        OrPtModel model = new OrPtModel();
        model.peoplenum = "4";
        model.leftime = "21:50:00";
        for (int i = 0; i < 6; i++) {
            ClassifyMod item = new ClassifyMod();
            item.title = "小李";
            item.picurl = "http://sucimg.itc.cn/avatarimg/38da7bb31b2e49aaa88a475b9e5ae6e7_1494401010709";
            item.isSelected = i == 0;
            model.tuanyList.add(item);
        }
        return model;
    }
}
