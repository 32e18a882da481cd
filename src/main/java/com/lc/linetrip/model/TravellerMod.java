package com.lc.linetrip.model;

import com.lc.linetrip.util.Utils;
import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

/**
 * 出行人. Passed between screens as a Serializable extra; isSelected starts false.
 */
public class TravellerMod extends AppRecyclerAdapter.Item implements Serializable, Comparable<TravellerMod> {
    public String id;
    public String name;
    public String engfamilyname;
    public String engname;
    public String birthday;
    public String phonenum;
    public String idnum;
    public String idate;
    public boolean isSelected;

    /**
     * Orders travellers as the route order form lists its rows: adults, then children, then the
     * elderly, by the age read from the ID number.
     */
    @Override
    public int compareTo(TravellerMod another) {
        return group() - another.group();
    }

    private int group() {
        int age = Integer.parseInt(Utils.getBirAgeSex(idnum).get("age"));
        return age >= 70 ? 2 : age > 12 ? 0 : 1;
    }
}
