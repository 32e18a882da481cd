/*
 * Plain holder of route order text: id, title, desc, date, price and jinmi, all kept as strings.
 */
package com.lc.linetrip.model;

import java.util.ArrayList;

public class OrderRoutelMod {
    public String id;
    public String title;
    public String desc;
    public String date;
    public String price;
    public String jinmi;

    private ArrayList<TravellerMod> travellerModArrayList = new ArrayList<>();
}
