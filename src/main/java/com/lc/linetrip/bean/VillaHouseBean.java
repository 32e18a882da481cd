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

    public static class DataBean {
        private String id;
        private String title;
        private String info;
        private String thumb;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
