/*
 * Serializable adapter item for one record holding reward_points, title and create_time, each as a
 * string.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

public class PacketsDetailMod extends AppRecyclerAdapter.Item implements Serializable {
    public String reward_points;
    public String title;
    public String create_time;
}
