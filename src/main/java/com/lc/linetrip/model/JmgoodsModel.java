/*
 * Adapter item for one goods entry with every value kept as a string; testData builds a list of
 * otherwise identical entries.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class JmgoodsModel extends AppRecyclerAdapter.Item{
    public String id;
    public String picurl;
    public String title;
    public String desc;
    public String price;
    public String price_y;
    public String num;

    /**
     * Builds size entries that differ only in id, which is the loop index as text, so size 3 gives
     * ids "0", "1" and "2". A size of 0 or less returns an empty list, and price_y is left null.
     */
    public static ArrayList<JmgoodsModel> testData(int size) {
        ArrayList<JmgoodsModel> arrayList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            JmgoodsModel modele = new JmgoodsModel();
            modele.id = "" + i;
            modele.title = "女士典雅揉色真丝衬衫";
            modele.desc = "意大利进口  100%羊毛";
            modele.picurl = "https://tse2.mm.bing.net/th?id=OIP.7vTWdcRSZh4OP3LKxaGf9AHaHa&pid=Api&w=800&h=800&rs=1&p=0";
            modele.price = "399";
            modele.num = "2";
            arrayList.add(modele);
        }
        return arrayList;
    }
}
