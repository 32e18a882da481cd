/*
 * A Gson model with getters only, reached through getData. is_vip and status are ints, so an
 * absent key reads as 0. Every other field, including total, integral, days and all the times, is
 * text that callers must parse before doing arithmetic or date handling. Compared with a row of
 * villa/indent_list, this order also carries cancle_time, pay_way, ru_time, tui_time, villa_mobile
 * and villa_title.
 */
package com.lc.linetrip.bean;

/**
 * Reply of villa/indent_details: one villa booking order.
 */
public class VillaIndentDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String days;
        private String integral;
        private String randcode;
        /**
         * An int flag; the reply's 0 and a missing key both read as 0.
         */
        private int is_vip;
        /**
         * An int; the meaning of each value is not defined in this class.
         */
        private int status;
        private String cancle_time;
        private String create_time;
        private String end;
        private String start;
        private String name;
        private String order_number;
        private String pay_way;
        private String real;
        private String ru_time;
        private String tel;
        private String total;
        private String tui_time;
        private String villa_mobile;
        /**
         * Present only here; the list rows carry title instead.
         */
        private String villa_title;

        public String getId() {
            return id;
        }

        public String getDays() {
            return days;
        }

        public String getIntegral() {
            return integral;
        }

        public String getRandcode() {
            return randcode;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public int getStatus() {
            return status;
        }

        public String getCancle_time() {
            return cancle_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getEnd() {
            return end;
        }

        public String getStart() {
            return start;
        }

        public String getName() {
            return name;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getPay_way() {
            return pay_way;
        }

        public String getReal() {
            return real;
        }

        public String getRu_time() {
            return ru_time;
        }

        public String getTel() {
            return tel;
        }

        public String getTotal() {
            return total;
        }

        public String getTui_time() {
            return tui_time;
        }

        public String getVilla_mobile() {
            return villa_mobile;
        }

        public String getVilla_title() {
            return villa_title;
        }
    }
}
