/*
 * Calendar cell with date parts as Strings, a selection flag and a DatePriceModel that is null
 * until set.
 */
package com.lc.linetrip.model;

public class DateMod {
    public String id;
    public String month;
    public String year;
    public String date;
    public String price;
    public boolean isSelected;
    public DatePriceModel datePm;

}
