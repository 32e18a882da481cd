package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

/**
 * A travel order row (行程单). xcdetailMod exists from construction, because the list parser
 * writes the order's details straight into it.
 */
public class XcdMod extends AppRecyclerAdapter.Item implements Serializable {
    public String id;
    public String ordernum;
    public String title;
    public String date;
    public String timeleft;
    public String state;
    public int stateType;
    public XcdetailMod xcdetailMod = new XcdetailMod();
}
