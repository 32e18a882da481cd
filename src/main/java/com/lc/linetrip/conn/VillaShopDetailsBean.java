/*
 * Holds the villa/shop_details reply: data wraps one shop whose text fields, brand strings and
 * MyCoverBean pictures are exposed through getters only. No field is initialised, so anything the
 * reply omits reads back as null, including both lists.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.bean.MyCoverBean;

import java.util.List;

/**
 * Reply of villa/shop_details, mapped whole by Gson: one shop with its pictures and tags.
 */
public class VillaShopDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String info;
        private String mobile;
        private String web;
        private List<String> brand;
        private List<MyCoverBean> cover;

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public String getMobile() {
            return mobile;
        }

        public String getWeb() {
            return web;
        }

        public List<String> getBrand() {
            return brand;
        }

        public List<MyCoverBean> getCover() {
            return cover;
        }
    }
}
