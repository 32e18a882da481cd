/*
 * Order number with a mixed list of adapter items that starts empty.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class FbpjListDTO extends AppRecyclerAdapter.Item {

    public String ordernum;
    public ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();


}
