/*
 * Holds one page of MsgMod entries plus the total page count; unlike most page holders here, it is
 * not an adapter item.
 */
package com.lc.linetrip.model;

import java.util.ArrayList;

public class MsgModDTO {
    public ArrayList<MsgMod> arrayList = new ArrayList<>();
    public int totalPage;
}
