/*
 * Named group with an icon and ClassifyMod children. classifyModArrayList starts empty.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class FxpwMod extends AppRecyclerAdapter.Item {

    public String id;
    public String imgurl;
    public String fxname;
    public ArrayList<ClassifyMod> classifyModArrayList = new ArrayList<>();

    /**
     * Each call makes 3 groups of 5 children, 15 ClassifyMod objects in all. They share one title
     * and every id stays null.
     */
    public static ArrayList<FxpwMod> testData(){

        ArrayList<FxpwMod> arrayList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            FxpwMod fxpwMod = new FxpwMod();
            fxpwMod.fxname = "前台服务";
            fxpwMod.imgurl = "http://southfloridareporter.com/wp-content/uploads/2015/09/SEI_SportUp_Wifi_Internetas.png";
            for (int j = 0; j < 5; j++) {
                ClassifyMod classifyMod = new ClassifyMod();
                classifyMod.title = "行李寄存";
                fxpwMod.classifyModArrayList.add(classifyMod);
            }

            arrayList.add(fxpwMod);

        }

        return arrayList;
    }
}
