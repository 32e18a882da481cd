package com.lc.linetrip.bean;

/**
 * A recommended goods entry of index/indexs, filled by hand in PostIndexIndexs.
 */
public class IndexGoodsBean {
    public String goods_id;
    public String name;
    public String price;
    public String thumb;
    public String title;
}
