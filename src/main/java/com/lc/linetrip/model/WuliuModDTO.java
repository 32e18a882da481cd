package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

/**
 * A parcel's tracking: carrier, number, phone, state and the trace rows (MsgMod, plus an
 * AddressMod head row in the newer reply) in display order.
 */
public class WuliuModDTO {
    public int status;
    public int state;
    public String wlState;
    public String wlCdly;
    public String wlNum;
    public String wlPhonenum;
    public String address;
    public String picrul;
    public ArrayList<AppRecyclerAdapter.Item> arrayList = new ArrayList<>();
}
