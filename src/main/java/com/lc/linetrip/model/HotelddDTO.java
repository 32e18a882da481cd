/*
 * Pairs a page count with a list of hotel order items that starts empty.
 */
package com.lc.linetrip.model;

import java.util.ArrayList;

public class HotelddDTO {
    public int totalPage;
    public ArrayList<HotelddMod>arrayList=new ArrayList<>();
}
