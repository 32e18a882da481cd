/*
 * Holds a price and a message, both preset so neither starts null, plus an id. testData fills a
 * sample.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class JmOBtmMod extends AppRecyclerAdapter.Item {
    public String price="0";
    public String message="";
    public String id;
    public static JmOBtmMod testData(){
        JmOBtmMod jmOBtmMod=new JmOBtmMod();
        jmOBtmMod.price="120";
        jmOBtmMod.message="质量好点啊，亲";
        return jmOBtmMod;
    }
}
