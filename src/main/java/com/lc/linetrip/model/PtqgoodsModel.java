/*
 * Adapter item for one goods entry with a long leftime and desc text; testFlipperData builds a
 * fixed list of alternating entries.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class PtqgoodsModel extends AppRecyclerAdapter.Item {
    public String id;
    public String picurl;
    public String title;
    public String price;
    public long leftime;
    public String desc;

    /**
     * Loops three times and adds two entries per pass, so it returns six entries that alternate
     * between two kinds, with titles ending in 0, 1 and 2. leftime stays 0 and id stays null, so
     * the remaining time exists only as desc text.
     */
    public static ArrayList<PtqgoodsModel> testFlipperData() {
        ArrayList<PtqgoodsModel> list = new ArrayList<>();
        int size = 3;
        for (int i = 0; i < size; i++) {
            PtqgoodsModel modele = new PtqgoodsModel();
            modele.picurl = "http://imgtu.5011.net/uploads/content/20170720/7914921500522436.jpg";
            modele.title = "苹果" + i;
            modele.price = "2";
            modele.desc = "剩余23:23:19结束";

            PtqgoodsModel modele1 = new PtqgoodsModel();
            modele1.picurl = "http://img.jf258.com/uploads/2013-07-21/114333411.jpg";
            modele1.title = "科比" + i;
            modele1.price = "1";
            modele1.desc = "剩余23:23:19结束";

            list.add(modele);
            list.add(modele1);
        }
        return list;
    }
}
