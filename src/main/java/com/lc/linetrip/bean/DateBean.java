package com.lc.linetrip.bean;

import java.util.Calendar;
import java.util.Locale;

/**
 * One cell of a month grid in MyRiLiDialog. Padding cells before and after the month keep year,
 * month and day at 0 and have no saved calendar.
 */
public class DateBean {
    private int year;
    private int month;
    private int day;
    private int dayOfWeek;
    private int groupIndex;
    private int childIndex;
    private String shownDay;
    private String nongliDay;
    /**
     * The check-in or check-out label shown on the cell, "" when none.
     */
    private String state = "";
    private Calendar saverCalendar;
    private boolean check;
    private boolean canSelect;
    private boolean isbetween;
    private boolean govHoliday;
    private boolean govHolidayWork;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public String getShownDay() {
        return shownDay;
    }

    public void setShownDay(String shownDay) {
        this.shownDay = shownDay;
    }

    public String getNongliDay() {
        return nongliDay;
    }

    public void setNongliDay(String nongliDay) {
        this.nongliDay = nongliDay;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The date as yyyy-MM-dd, the key of the price and state maps; "" for a padding cell.
     */
    public String getFomartTag() {
        if (year == 0) {
            return "";
        }
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * "休" on a public holiday, "班" on a working day moved onto a weekend, else "".
     */
    public String getSpecialDayTag() {
        if (govHoliday) {
            return "休";
        }
        return govHolidayWork ? "班" : "";
    }

    public Calendar getSaverCalendar() {
        return saverCalendar;
    }

    public void setSaverCalendar(Calendar saverCalendar) {
        this.saverCalendar = saverCalendar;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public boolean isIsbetween() {
        return isbetween;
    }

    public void setIsbetween(boolean isbetween) {
        this.isbetween = isbetween;
    }

    public void setGovHoliday(boolean govHoliday) {
        this.govHoliday = govHoliday;
    }

    public void setGovHolidayWork(boolean govHolidayWork) {
        this.govHolidayWork = govHolidayWork;
    }
}
