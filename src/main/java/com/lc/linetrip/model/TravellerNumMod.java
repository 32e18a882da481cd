package com.lc.linetrip.model;

/**
 * Places of a travel date: totalnum in all, leftnum already taken.
 */
public class TravellerNumMod {
    public int totalnum;
    public int leftnum;
}
