/*
 * Top-level category that holds its child ClassifyMod entries in arrayList, which starts empty.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

/**
 * 一级分类
 */
public class AllClassifyMod extends AppRecyclerAdapter.Item {

    public String id;
    public String title;//分类名称
    public ArrayList<ClassifyMod> arrayList = new ArrayList<>();//子分类


    /**
     * Builds 3 parents titled 分类0 to 分类2. Each gets 10 children titled 子分类0 to 子分类9, so 30
     * children in all, and every id stays null.
     */
    public static ArrayList<AllClassifyMod> testData() {
        ArrayList<AllClassifyMod> arrayList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AllClassifyMod allClassifyMod = new AllClassifyMod();
            allClassifyMod.title = "分类" + i;
            for (int j = 0; j < 10; j++) {
                ClassifyMod classifyMod = new ClassifyMod();
                classifyMod.title = "子分类" + j;
                allClassifyMod.arrayList.add(classifyMod);
            }
            arrayList.add(allClassifyMod);

        }

        return arrayList;
    }
}
