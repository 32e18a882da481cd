package com.lc.linetrip.bean;

/**
 * A hot travel route of index/indexs, filled by hand in PostIndexIndexs.
 */
public class IsHotBean {
    public String id;
    public String jinmi;
    public String price;
    public String thumb;
    public String title;
}
