/*
 * Holds a hotel id and name, with latitude and longitude kept as strings.
 */
package com.lc.linetrip.model;

public class HotelMapMod {
    public String id;
    public String name;
    public String lat;
    public String lon;
}
