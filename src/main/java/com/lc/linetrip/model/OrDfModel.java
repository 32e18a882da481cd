/*
 * Adapter item with a people count, a money amount and a HomeListmodel list; testData fills these
 * with fixed values.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class OrDfModel extends AppRecyclerAdapter.Item {
    public ArrayList<HomeListmodel> tuanyList = new ArrayList<>();
    public String id;
    public String peoplenum;
    public String dfmoney;

    /**
     * Adds six HomeListmodel entries with the same title, price and picture, and leaves id null.
     * Each call builds a fresh instance, so the list never grows across calls.
     */
    public static OrDfModel testData() {
        OrDfModel model = new OrDfModel();
        model.peoplenum = "4";
        model.dfmoney = "45.00";
        for (int i = 0; i < 6; i++) {
            HomeListmodel homeListmodel = new HomeListmodel();
            homeListmodel.title = "小沁";
            homeListmodel.price = "10.00";
            homeListmodel.picurl = "http://sucimg.itc.cn/avatarimg/38da7bb31b2e49aaa88a475b9e5ae6e7_1494401010709";
            model.tuanyList.add(homeListmodel);
        }
        return model;
    }
}
