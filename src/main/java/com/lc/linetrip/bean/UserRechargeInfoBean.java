/*
 * A Gson model with getters only: each field is filled from the JSON key of the same name. An
 * absent key leaves the field null. ratio and the points are kept as text, so callers must parse
 * them before any arithmetic.
 */
package com.lc.linetrip.bean;

/**
 * Reply of user/recharge_info: the recharge order, the points ratio, the agreement page and the
 * user's points.
 */
public class UserRechargeInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_number;
        private String ratio;
        private String web;
        private UserBean user;

        public String getOrder_number() {
            return order_number;
        }

        public String getRatio() {
            return ratio;
        }

        public String getWeb() {
            return web;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * Holds only jinmi, as a String, so a reply without a user object makes getUser return
         * null.
         */
        public static class UserBean {
            private String jinmi;

            public String getJinmi() {
                return jinmi;
            }
        }
    }
}
