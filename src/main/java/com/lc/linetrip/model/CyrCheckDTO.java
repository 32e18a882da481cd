/*
 * Groups people into adult, oldman and child lists alongside a bedprice string, and all three
 * lists start empty.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class CyrCheckDTO extends AppRecyclerAdapter.Item implements Serializable {
    public String bedprice;
    public ArrayList<CyrMod> adultArrayList = new ArrayList<>();
    public ArrayList<CyrMod> oldmanArrayList = new ArrayList<>();
    public ArrayList<CyrMod> childArrayList = new ArrayList<>();

    /**
     * Inner, non-static class, so each CyrMod holds a reference to its enclosing CyrCheckDTO. It
     * is created through an outer instance.
     */
    public class CyrMod implements Serializable {
        public String id;
        public String name;
        public String idnum;
        public String price;

    }
}
