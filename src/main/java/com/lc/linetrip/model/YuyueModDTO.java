package com.lc.linetrip.model;

import java.util.ArrayList;

/**
 * One page of bookings; arrayList starts empty, never null.
 */
public class YuyueModDTO {
    public int totalPage;
    public ArrayList<YuyueMod> arrayList = new ArrayList<>();
}
