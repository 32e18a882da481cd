/*
 * Holds server paging counters only. Nothing here computes or checks them, so last_page must come
 * from the response.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

/**
 * 记录分页信息的基类
 */
public class BasePageMod extends AppRecyclerAdapter.Item {
    public int current_page;//当前页码
    public int total;        //总的个数
    public int per_page;    //每页个数
    public int last_page;   //总的页数
}
