/*
 * Read-only holder for the villa/shop_list reply: data is the page wrapper DataBeanX, whose rows
 * are DataBean shops. No field has a setter, so values come only from the reply mapping.
 */
package com.lc.linetrip.bean;

import java.util.List;

/**
 * Reply of villa/shop_list: one page of shops near a villa.
 */
public class VillaShopListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Paging comes from PagingBean, typed with the nested DataBean so each page item is one shop
     * row.
     */
    public static class DataBeanX extends PagingBean<DataBeanX.DataBean> {
        public static class DataBean {
            private String id;
            private String title;
            private String info;
            private String thumb;
            private List<String> brand;

            public String getId() {
                return id;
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
