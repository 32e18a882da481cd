/*
 * Nested lists for a three-level picker. firstLevel is flat, secondLevel holds one list per
 * first-level slot, and thirdLevel holds a list of lists per slot; all start empty.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class CityThreeLevelMod extends AppRecyclerAdapter.Item {

    public ArrayList<CityMod> firstLevel = new ArrayList<>();
    public ArrayList<ArrayList<CityMod>> secondLevel = new ArrayList<ArrayList<CityMod>>();
    public ArrayList<ArrayList<ArrayList<CityMod>>> thirdLevel = new ArrayList<ArrayList<ArrayList<CityMod>>>();
}
