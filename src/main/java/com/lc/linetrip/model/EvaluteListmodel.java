/*
 * Review entry whose pictures are kept twice: as address strings in picsurlList and as BannerMod
 * wrappers in bannerModArrayList for image viewers. testData fills both from the same four
 * addresses, and testListData repeats it.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class EvaluteListmodel extends AppRecyclerAdapter.Item {

    public String id;
    /**
     * Non-null default, so a review whose name is never set still has text.
     */
    public String name = "匿名";
    public String txurl;
    public String content;
    public String date;
    public int star;
    /**
     * The 4 is only the initial capacity, and both lists can grow past four.
     */
    public ArrayList<String> picsurlList = new ArrayList<>(4);
    public ArrayList<BannerMod> bannerModArrayList = new ArrayList<>(4);


    public static EvaluteListmodel testData() {
        EvaluteListmodel evaluteListmodel = new EvaluteListmodel();
        evaluteListmodel.id = "1";
        evaluteListmodel.content = "手表收到了，非常不错，和网上一致，一模一样的，哈哈";
        evaluteListmodel.txurl = "http://img1.3lian.com/gif/more/11/201206/36667883a147c98cd4527696091c683e.jpg";
        evaluteListmodel.star = 3;
        evaluteListmodel.date = "2019年2月22日16:52:30";
        evaluteListmodel.picsurlList.add("http://beeeup.img-cn-beijing.aliyuncs.com/fengqi/2017/01/24/0004/cee7a26bbdc33032.jpg");
        evaluteListmodel.picsurlList.add("http://pic1a.nipic.com/2008-11-10/20081110134920609_2.jpg");
        evaluteListmodel.picsurlList.add("http://img.alicdn.com/imgextra/i2/1574884031/T2j2_2XDXXXXXXXXXX-1574884031.jpg");
        evaluteListmodel.picsurlList.add("https://img.alicdn.com/imgextra/i2/1032050146/TB2gFi8dVXXXXaDXpXXXXXXXXXX-1032050146.jpg");
        // Mirrors each address into a BannerMod in the same order, so index i matches in both
        // lists. 4 addresses give 4 wrappers.
        for (int i = 0; i < evaluteListmodel.picsurlList.size(); i++) {
            BannerMod bannerMod = new BannerMod();
            bannerMod.imgurl = evaluteListmodel.picsurlList.get(i);
            evaluteListmodel.bannerModArrayList.add(bannerMod);
        }
        return evaluteListmodel;
    }


    /**
     * Calls testData six times, which gives six separate but equal objects rather than one shared
     * instance.
     */
    public static ArrayList<EvaluteListmodel> testListData() {
        ArrayList<EvaluteListmodel> arrayList = new ArrayList<>();

        for (int i = 0; i < 6; i++) {
            arrayList.add(testData());
        }
        return arrayList;
    }


}
