package com.lc.linetrip.bean;

/**
 * Reply of villa/more_remark: one page of a villa's remarks.
 */
public class VillaMoreRemrakBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX extends PagingBean<DataBeanX.DataBean> {
        /** A remark, as the villa detail shows its first ones. */
        public static class DataBean extends VillaDetailsBean.DataBeanX.RemarkBean {
        }
    }
}
