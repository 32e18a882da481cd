/*
 * Holds one group order entry as public fields for a recycler adapter item. is_check and order_id
 * are integers, while order_number stays a string.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

public class GroupOrderDetailMod extends AppRecyclerAdapter.Item implements Serializable {

    public int id;
    public String picurl;
    public String title;
    public String marketprice;
    public String order_number;
    public int is_check;
    public int order_id;
}
