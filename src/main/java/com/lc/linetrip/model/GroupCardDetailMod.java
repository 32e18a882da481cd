/*
 * Holds one group card entry as public fields for a recycler adapter item, usable with Java
 * serialization.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

public class GroupCardDetailMod extends AppRecyclerAdapter.Item implements Serializable {

    public String order_number;
    public String picurl;
    public String create_time;
    public String title;
    public int status;
}
