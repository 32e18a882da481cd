package com.lc.linetrip.bean;

import java.util.List;

/**
 * One page of a list reply, as the villa lists and the share records send it: current_page,
 * last_page and the page's data. Each reply's own DataBeanX (or ListBean) names its row type.
 */
public class PagingBean<T> {
    private int current_page;
    private int last_page;
    private List<T> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<T> getData() {
        return data;
    }
}
