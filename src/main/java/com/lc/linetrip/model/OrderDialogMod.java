/*
 * Plain holder, not an adapter item, for order dialog text fields and a TravellerMod list that
 * starts empty.
 */
package com.lc.linetrip.model;

import java.util.ArrayList;

public class OrderDialogMod {
    public String id;
    public String title;
    public String date;
    public String cyrnum;
    public String name;
    public String cellphone;
    public String price;
    public String jinmi;
    public ArrayList<TravellerMod> travellerModArrayList = new ArrayList<>();
}
