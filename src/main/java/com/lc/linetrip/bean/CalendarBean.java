/*
 * A plain holder filled through setters, with no checks. year and month identify the month,
 * shownTitle is its heading text, and dateBeans holds the day cells in grid order, including
 * padding cells. The getter returns the stored list itself, not a copy.
 */
package com.lc.linetrip.bean;

import java.util.List;

/**
 * One month of the booking calendar (MyRiLiDialog): its title and the day cells of its grid.
 */
public class CalendarBean {
    private int year;
    private int month;
    private String shownTitle;
    private List<DateBean> dateBeans;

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

    public String getShownTitle() {
        return shownTitle;
    }

    public void setShownTitle(String shownTitle) {
        this.shownTitle = shownTitle;
    }

    public List<DateBean> getDateBeans() {
        return dateBeans;
    }

    public void setDateBeans(List<DateBean> dateBeans) {
        this.dateBeans = dateBeans;
    }
}
