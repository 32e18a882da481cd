/*
 * One row of an award list. money and reward_points are Strings while id, user_id and type are
 * ints, so any arithmetic on amounts needs parsing first.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class AwardDetailMod extends AppRecyclerAdapter.Item {
    public int id;
    public String title;
    public String mobile;
    public String money;
    public int user_id;
    public String reward_points;
    public int type;
}
