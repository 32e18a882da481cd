/*
 * One credits history row. points and create_time are kept as Strings, not parsed values.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class CreditsDetailMod extends AppRecyclerAdapter.Item {
    public int type;//1 订单消费 2 用户充值
    public String points;
    public String create_time;
}
