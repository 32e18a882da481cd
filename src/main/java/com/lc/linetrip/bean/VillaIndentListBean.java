/*
 * A Gson model with getters only, holding one page of villa booking orders. DataBeanX extends
 * PagingBean, so it carries current_page, last_page and the page's rows. A caller loading more
 * pages can stop once current_page reaches last_page: with current_page 2 and last_page 2 there is
 * nothing further. Each row is a summary of an order, a subset of VillaIndentDetailsBean.
 */
package com.lc.linetrip.bean;


/**
 * Reply of villa/indent_list: one page of the user's villa booking orders.
 */
public class VillaIndentListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Gson fills the private current_page, last_page and data fields inherited from PagingBean,
     * using this subclass's DataBean as the row type.
     */
    public static class DataBeanX extends PagingBean<DataBeanX.DataBean> {
        public static class DataBean {
            private String id;
            private String days;
            private String randcode;
            /**
             * is_vip and status are ints, so an absent key reads as 0; all other fields are text
             * and null when absent.
             */
            private int is_vip;
            private int status;
            private String create_time;
            private String end;
            private String start;
            private String integral;
            private String name;
            private String order_number;
            private String real;
            private String tel;
            /**
             * The villa's name is under title here but under villa_title in the order details
             * reply.
             */
            private String title;
            private String total;

            public String getId() {
                return id;
            }

            public String getDays() {
                return days;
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

            public String getCreate_time() {
                return create_time;
            }

            public String getEnd() {
                return end;
            }

            public String getStart() {
                return start;
            }

            public String getIntegral() {
                return integral;
            }

            public String getName() {
                return name;
            }

            public String getOrder_number() {
                return order_number;
            }

            public String getReal() {
                return real;
            }

            public String getTel() {
                return tel;
            }

            public String getTitle() {
                return title;
            }

            public String getTotal() {
                return total;
            }
        }
    }
}
