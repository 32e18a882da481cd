package com.lc.linetrip.bean;

import java.util.List;

/**
 * Reply of villa/more_remark: one page of a villa's remarks.
 */
public class VillaMoreRemrakBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX extends PagingBean<DataBeanX.DataBean> {
        public static class DataBean {
            private String header;
            private String truename;
            private String create_time;
            private String content;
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
    }
}
