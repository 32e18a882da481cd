/*
 * Holds a remaining time both as a display string and as a long, plus an id and a list of hotel
 * entries.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class HotelYdMod extends AppRecyclerAdapter.Item {
    public String leftime;
    public long leftimeL;
    public String id;

    public ArrayList<HotelHorMod> arrayList=new ArrayList<>();


}
