package com.lc.linetrip.model;

import java.util.ArrayList;

/**
 * One page of travel orders; arrayList starts empty, never null.
 */
public class XcdModDTO {
    public int totalPage;
    public ArrayList<XcdMod> arrayList = new ArrayList<>();
}
