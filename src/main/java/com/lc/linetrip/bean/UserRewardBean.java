/*
 * A nested Gson model with getters only. data holds user, with the balance and profile fields, and
 * list, one page of reward records. Field names must match the JSON keys exactly. An absent object
 * or string comes back as null, and an absent is_vip comes back as 0.
 */
package com.lc.linetrip.bean;

import java.util.List;

/**
 * Reply of user/reward: the user's reward balance and one page of reward records.
 */
public class UserRewardBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private UserBean user;
        private ListBean list;

        public UserBean getUser() {
            return user;
        }

        public ListBean getList() {
            return list;
        }

        public static class UserBean {
            private String brokerage;
            private String borkerage_sum;
            private String has_card;
            private String header;
            private String level;
            /**
             * An int, unlike the other fields here, so a missing key reads as 0 rather than null.
             */
            private int is_vip;

            public String getBrokerage() {
                return brokerage;
            }

            public String getBorkerage_sum() {
                return borkerage_sum;
            }

            public String getHas_card() {
                return has_card;
            }

            public String getHeader() {
                return header;
            }

            public String getLevel() {
                return level;
            }

            public int getIs_vip() {
                return is_vip;
            }
        }

        /**
         * One page of records; total and per_page give the number of pages.
         */
        public static class ListBean {
            private int total;
            private int per_page;
            private List<DataBean> data;

            public int getTotal() {
                return total;
            }

            public int getPer_page() {
                return per_page;
            }

            public List<DataBean> getData() {
                return data;
            }

            /**
             * One record: money and note kept as server text, with no parsing here.
             */
            public static class DataBean {
                private String money;
                private String note;

                public String getMoney() {
                    return money;
                }

                public String getNote() {
                    return note;
                }
            }
        }
    }
}
