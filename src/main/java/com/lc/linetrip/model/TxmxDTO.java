package com.lc.linetrip.model;

import java.util.ArrayList;

/**
 * One page of withdrawal records; arrayList starts empty, never null.
 */
public class TxmxDTO {
    public int totalPage;
    public ArrayList<TxmxListmodel> arrayList = new ArrayList<>();
}
