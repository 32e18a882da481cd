package com.lc.linetrip.model;

import java.util.ArrayList;

/**
 * One page of travellers; arrayList starts empty, never null.
 */
public class TravellerModDTO {
    public int totalPage;
    public ArrayList<TravellerMod> arrayList = new ArrayList<>();
}
