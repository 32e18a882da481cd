/*
 * A Gson model with getters only. data holds the withdrawable money, the running total and an
 * optional bank card whose bank carries a name and icon. Each level is a separate object, so a
 * caller reaching getData().getClient_card().getBank().getName() must check every step for null.
 */
package com.lc.linetrip.bean;

/**
 * Reply of user/withdraw: the withdrawable and total amounts and the bank card to pay out to.
 */
public class UserWithdrawBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both amounts are text, so they must be parsed before any arithmetic.
         */
        private String money;
        private String sum_money;
        /**
         * Left null when the reply carries no card object, so callers must check it before calling
         * getBank or getNumber.
         */
        private ClientCardBean client_card;

        public String getMoney() {
            return money;
        }

        public String getSum_money() {
            return sum_money;
        }

        public ClientCardBean getClient_card() {
            return client_card;
        }

        public static class ClientCardBean {
            private String id;
            private String number;
            private BankBean bank;

            public String getId() {
                return id;
            }

            public String getNumber() {
                return number;
            }

            public BankBean getBank() {
                return bank;
            }

            public static class BankBean {
                private String name;
                private String icon;

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }
            }
        }
    }
}
