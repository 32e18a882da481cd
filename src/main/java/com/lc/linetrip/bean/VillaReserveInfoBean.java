/*
 * A Gson model with getters only. is_vip and discount sit at the top level beside data. data holds
 * the house and a time object whose now and next lists give one entry per day, with a date, price
 * and status. NowBean and NextBean have the same three fields but are separate classes, so code
 * walking both months must handle each type. Prices are text, while discount is a double.
 */
package com.lc.linetrip.bean;

import java.util.List;

/**
 * Reply of villa/reserve_info: the house to book, this and next month's daily prices (status 2
 * means booked), the user's VIP state and the VIP discount.
 */
public class VillaReserveInfoBean {
    private int is_vip;
    /**
     * A double, so an absent key reads as 0.0. Using it with a price means parsing the String
     * price first.
     */
    private double discount;
    private DataBean data;

    public int getIs_vip() {
        return is_vip;
    }

    public double getDiscount() {
        return discount;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private HouseBean house;
        private TimeBean time;

        public HouseBean getHouse() {
            return house;
        }

        public TimeBean getTime() {
            return time;
        }

        public static class HouseBean {
            private String title;
            private String villaName;
            private String start;
            private String end;
            /**
             * Text, like the daily prices, and null when absent.
             */
            private String price;
            private List<MyCoverBean> cover;

            public String getTitle() {
                return title;
            }

            public String getVillaName() {
                return villaName;
            }

            public String getStart() {
                return start;
            }

            public String getEnd() {
                return end;
            }

            public String getPrice() {
                return price;
            }

            public List<MyCoverBean> getCover() {
                return cover;
            }
        }

        public static class TimeBean {
            private List<NowBean> now;
            private List<NextBean> next;

            public List<NowBean> getNow() {
                return now;
            }

            public List<NextBean> getNext() {
                return next;
            }

            public static class NowBean {
                private String date;
                private String price;
                /**
                 * An int, so a missing key reads as 0 and never as the booked value 2.
                 */
                private int status;

                public String getDate() {
                    return date;
                }

                public String getPrice() {
                    return price;
                }

                public int getStatus() {
                    return status;
                }
            }

            /**
             * Has the same fields as NowBean but is a distinct type, so one list cannot be
             * assigned to the other.
             */
            public static class NextBean {
                private String date;
                private String price;
                private int status;

                public String getDate() {
                    return date;
                }

                public String getPrice() {
                    return price;
                }

                public int getStatus() {
                    return status;
                }
            }
        }
    }
}
