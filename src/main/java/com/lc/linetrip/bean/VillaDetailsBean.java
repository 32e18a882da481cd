/*
 * A Gson model with getters only. It has two levels named data: the outer getData returns
 * DataBeanX, and that object's getData returns the villa's own DataBean, so reading the title
 * takes getData().getData().getTitle(). DataBeanX also carries the remark count, a list of remarks
 * and a list of shops. Those item classes are reused as parent classes: VillaMoreRemrakBean's rows
 * extend RemarkBean and VillaHouseBean's rows extend ShopBean. A change to either therefore
 * changes how those replies parse too.
 */
package com.lc.linetrip.bean;

import java.util.List;

/**
 * Reply of villa/details: the villa itself, its remark count, its latest remarks and the shops
 * near it.
 */
public class VillaDetailsBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private DataBean data;
        /**
         * The count is text, unlike collect, so it is null rather than 0 when absent.
         */
        private String num;
        /**
         * A list of remark objects, separate from the String field of the same name in DataBean.
         */
        private List<RemarkBean> remark;
        private List<ShopBean> shop;

        public DataBean getData() {
            return data;
        }

        public String getNum() {
            return num;
        }

        public List<RemarkBean> getRemark() {
            return remark;
        }

        public List<ShopBean> getShop() {
            return shop;
        }

        /**
         * collect is 1 when the user has the villa among the favourites, else 0.
         */
        public static class DataBean {
            private String title;
            private String info;
            private String address;
            private String web;
            /**
             * lat and lng are kept as text. A caller needing coordinates must parse both, and a
             * missing key leaves null, which Double.parseDouble would reject.
             */
            private String lat;
            private String lng;
            private String distance;
            private String remark;
            /**
             * An int, so an absent key reads as 0, the not-collected value.
             */
            private int collect;
            private List<String> brand;
            private List<MyCoverBean> cover;

            public String getTitle() {
                return title;
            }

            public String getInfo() {
                return info;
            }

            public String getAddress() {
                return address;
            }

            public String getWeb() {
                return web;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getDistance() {
                return distance;
            }

            public String getRemark() {
                return remark;
            }

            public int getCollect() {
                return collect;
            }

            public List<String> getBrand() {
                return brand;
            }

            public List<MyCoverBean> getCover() {
                return cover;
            }
        }

        /**
         * VillaMoreRemrakBean.DataBeanX.DataBean extends this class, so adding or renaming a field
         * here changes the parsing of both the details reply and the more_remark reply.
         */
        public static class RemarkBean {
            private String header;
            private String truename;
            private String create_time;
            private String content;
            /**
             * Each picture is a DiscussImgBean filled from its picurl key.
             */
            private List<DiscussImgBean> pic;

            public String getHeader() {
                return header;
            }

            public String getTruename() {
                return truename;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getContent() {
                return content;
            }

            public List<DiscussImgBean> getPic() {
                return pic;
            }
        }

        /**
         * VillaHouseBean.DataBean extends this class, so these four fields also define each house
         * row of villa/house.
         */
        public static class ShopBean {
            private String id;
            private String title;
            private String info;
            private String thumb;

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
        }
    }
}
