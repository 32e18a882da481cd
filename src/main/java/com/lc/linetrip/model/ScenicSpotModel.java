/*
 * Adapter item for one point with string coordinates and an attached map Marker; instances order
 * by their day number.
 */
package com.lc.linetrip.model;

import com.amap.api.maps.model.Marker;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class ScenicSpotModel extends AppRecyclerAdapter.Item implements Comparable<ScenicSpotModel> {
    public String id;
    public String name;
    public String index;
    public String day;
    public String lon;
    public String lat;
    public int sort;
    public String tourismId;

    public Marker marker;

    /**
     * Parses both day strings on every call, so a null or non-numeric day throws
     * NumberFormatException. The result is this day minus the other, so day 3 against day 1 gives
     * 2.
     */
    @Override
    public int compareTo(ScenicSpotModel another) {
        int thisDay = Integer.parseInt(day);
        int anotherDay = Integer.parseInt(another.day);
        return thisDay - anotherDay;
    }
}
