/*
 * A Gson model with getters only. num and num_vip sit at the top level beside data. data holds the
 * user's profile and a page of referred users. The page reuses PagingBean, so it carries
 * current_page, last_page and the rows.
 */
package com.lc.linetrip.bean;


/**
 * Reply of user/share: share counts and one page of the users this user brought in.
 */
public class UserShareBean {
    /**
     * Both counts are Strings, so they must be parsed before any comparison or sum; they are null
     * if the key is absent.
     */
    private String num;
    private String num_vip;
    private DataBeanX data;

    public String getNum() {
        return num;
    }

    public String getNum_vip() {
        return num_vip;
    }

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
            private String header;
            private String level;
            /**
             * An int, so an absent key reads as 0.
             */
            private int is_vip;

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
         * Gson resolves PagingBean's type variable from this generic superclass, so getData
         * returns typed DataBean rows and fills the inherited private paging fields.
         */
        public static class ListBean extends PagingBean<ListBean.DataBean> {
            /**
             * create_time and end_time stay as the server's text; nothing here parses them as
             * dates.
             */
            public static class DataBean {
                private String username;
                private String create_time;
                private String end_time;

                public String getUsername() {
                    return username;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getEnd_time() {
                    return end_time;
                }
            }
        }
    }
}
