/*
 * A Gson model with getters only. DataBeanX extends PagingBean, so one reply carries current_page,
 * last_page and the remark rows. Each row holds a header, the text, a grade and a picture list.
 */
package com.lc.linetrip.bean;

import java.util.List;

/**
 * Reply of villa/remark_list: one page of the remarks on a booking; grade is 1, 2 or 3.
 */
public class VillaRemarkListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX extends PagingBean<DataBeanX.DataBean> {
        public static class DataBean {
            private String header;
            private String content;
            /**
             * An int, so a missing grade reads as 0, outside the 1 to 3 range.
             */
            private int grade;
            /**
             * Pictures sit under cover here, while the villa detail's remarks use pic; both hold
             * DiscussImgBean.
             */
            private List<DiscussImgBean> cover;

            public String getHeader() {
                return header;
            }

            public String getContent() {
                return content;
            }

            public int getGrade() {
                return grade;
            }

            public List<DiscussImgBean> getCover() {
                return cover;
            }
        }
    }
}
