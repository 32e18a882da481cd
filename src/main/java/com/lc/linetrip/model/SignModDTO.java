/*
 * Serializable adapter item holding two mixed item lists, two text fields and an isSign flag.
 * Under Java serialization, the whole object writes out only if the list contents are serializable
 * too.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class SignModDTO extends AppRecyclerAdapter.Item implements Serializable{
    public ArrayList<AppRecyclerAdapter.Item> horList = new ArrayList<>();
    public ArrayList<AppRecyclerAdapter.Item> historyList = new ArrayList<>();
    public String yQdays;
    public String months;
    public boolean isSign;
}
