/*
 * A Gson model with getters only. DataBeanX extends PagingBean, so one reply carries current_page,
 * last_page and a list of villa rows. Each row holds id, text fields, a thumb and a brand list,
 * all null when the key is absent. Nothing is parsed here, so distance stays as the server sent
 * it.
 */
package com.lc.linetrip.bean;

import java.util.List;

/**
 * Reply of villa/nearby: one page of villas near the user.
 */
public class VillaNearByBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX extends PagingBean<DataBeanX.DataBean> {
        public static class DataBean {
            private String id;
            private String distance;
            private String remark;
            private String title;
            private String info;
            private String thumb;
            /**
             * A plain list of strings, null rather than empty when the key is absent.
             */
            private List<String> brand;

            public String getId() {
                return id;
            }

            public String getDistance() {
                return distance;
            }

            public String getRemark() {
                return remark;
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

            public List<String> getBrand() {
                return brand;
            }
        }
    }
}
