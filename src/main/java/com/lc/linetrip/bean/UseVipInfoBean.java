package com.lc.linetrip.bean;

/**
 * Reply of user/vip_info: the VIP order to pay, its price and the agreement page.
 */
public class UseVipInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_number;
        private String vip;
        private String web;

        public String getOrder_number() {
            return order_number;
        }

        public String getVip() {
            return vip;
        }

        public String getWeb() {
            return web;
        }
    }
}
