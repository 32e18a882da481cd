package com.lc.linetrip.bean;

import java.util.List;

/**
 * Reply of villa/house: whether the user is a VIP (0 no, 1 yes) and the villa's houses.
 */
public class VillaHouseBean {
    private int is_vip;
    private List<DataBean> data;

    public int getIs_vip() {
        return is_vip;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** A house: id, title, info and thumb, as the villa detail lists its shops. */
    public static class DataBean extends VillaDetailsBean.DataBeanX.ShopBean {
    }
}
