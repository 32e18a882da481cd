package com.lc.linetrip.model;

import java.io.Serializable;

/**
 * A traveller (出行人) of a travel order. Serializable because it travels inside XcdetailMod.
 */
public class Xcdetail_CyrMod implements Serializable {
    public String id;
    public String cyrname;
    public String cyridnum;
    public String cyrphonenum;
    public int type;
}
