/*
 * Serializable item with id, title, per, picture and has_icon, all Strings, so has_icon is not a
 * boolean.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

public class DuiHuanMod extends AppRecyclerAdapter.Item implements Serializable {
    public String id;
    public String title;
    public String per;
    public String picurl;
    public String has_icon;
}
