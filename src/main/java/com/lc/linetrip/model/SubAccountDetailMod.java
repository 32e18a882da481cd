/*
 * Adapter item with id and default_times as ints, while star, star_point and user_sub_quota come
 * as strings.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class SubAccountDetailMod extends AppRecyclerAdapter.Item {

    public int id;
    public String account_number;
    public String star_point;
    public int default_times;
    public String star;
    public String user_sub_quota;
}
