/*
 * Holds one ordered goods line as a recycler adapter item, with star, content and picture list
 * fields and a link to its order header. testData builds two samples.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class JmOrderMod extends AppRecyclerAdapter.Item {
    public String id;
    public String title;
    public String desc;
    public String price;
    public String goodnum;
    public String imgurl;
    public String detailIndex;
    public String ordernum;
    /**
     * star starts at 5, not 0.
     */
    public int star=5;
    public ArrayList<GalleryMod> picList=new ArrayList<>();
    public ArrayList<String> selPiclist=new ArrayList<>();
    public String content;
    public JmOrderHeaderMod jmOrderHeaderMod;
    /**
     * ordernum, detailIndex, content and jmOrderHeaderMod stay null in the samples.
     */
    public static ArrayList<JmOrderMod> testData(){
        ArrayList<JmOrderMod> jmOrderModArrayList=new ArrayList<>();
        for (int i = 0; i <2 ; i++) {
            JmOrderMod jmOrderMod=new JmOrderMod();
            // i+"" turns the loop index into the id, giving "0" and "1".
            jmOrderMod.id=i+"";
            jmOrderMod.title="女士典雅揉色真丝衬衫";
            jmOrderMod.desc="意大利进口  100%羊毛";
            jmOrderMod.imgurl="https://tse2.mm.bing.net/th?id=OIP.7vTWdcRSZh4OP3LKxaGf9AHaHa&pid=Api&w=800&h=800&rs=1&p=0";
            jmOrderMod.price="399";
            jmOrderMod.goodnum="2";
            jmOrderModArrayList.add(jmOrderMod);
        }
        return  jmOrderModArrayList;
    }
}
