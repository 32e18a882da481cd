/*
 * Summary row of a published entry whose counts are kept as Strings. testData makes three
 * identical rows.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class DdlfbMod extends AppRecyclerAdapter.Item {
    public String id;//定点
    public String jmnum;//用的爆点币数量
    public String content;//内容
    public String answer;//回答
    public String ydts;//观看抵扣
    public String lefts;//剩余
    public String date;//时间
    public String desc;//状态

    /**
     * All three rows share id 1, so code keyed on id sees duplicates. ydts 2000 and lefts 1560 are
     * text and must be parsed before comparison.
     */
    public static ArrayList<DdlfbMod> testData() {
        ArrayList<DdlfbMod> arrayList = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            DdlfbMod ddlfbMod = new DdlfbMod();
            ddlfbMod.id = "1";
            ddlfbMod.content = "张经理黑龙江省";
            ddlfbMod.answer = "黑龙江省哈尔滨市道里";
            ddlfbMod.ydts = "2000";
            ddlfbMod.lefts = "1560";
            ddlfbMod.date = "2019年7月1日";
            ddlfbMod.jmnum = "300";
            ddlfbMod.desc = "发布中";
            arrayList.add(ddlfbMod);

        }
        return arrayList;
    }
}
