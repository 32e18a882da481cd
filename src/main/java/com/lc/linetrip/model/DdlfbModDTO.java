/*
 * A page of DdlfbMod rows with totalPage. arrayList starts empty.
 */
package com.lc.linetrip.model;

import java.util.ArrayList;

public class DdlfbModDTO {
    public int totalPage;
    public ArrayList<DdlfbMod> arrayList = new ArrayList<>();
}
