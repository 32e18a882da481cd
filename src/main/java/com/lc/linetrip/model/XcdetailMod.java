package com.lc.linetrip.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A travel order's details (行程单详情); passed as a Serializable extra. The traveller list starts
 * empty, never null.
 */
public class XcdetailMod implements Serializable {
    public String id;
    public String title;
    public int stateType;
    public String orderstate;
    public String ordernum;
    public String timeleft;
    public String godate;
    public String comedate;
    public String goaddress;
    public String ordermoney;
    public String zxPhonenum;
    public String lxrname;
    public String lxrphonenum;
    public String lxremail;
    public String tjms;
    public ArrayList<Xcdetail_CyrMod> cyrModArrayList = new ArrayList<>();
}
