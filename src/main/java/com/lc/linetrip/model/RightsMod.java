/*
 * Serializable adapter item with quota as a string, and point, feedback and today_spell as ints
 * that default to 0.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

public class RightsMod extends AppRecyclerAdapter.Item implements Serializable{
    public String quota;
    public int point;
    public int feedback;
    public int today_spell;
}
