/*
 * Page of CaipinDetailsMod items with totalPage. It does not extend the adapter item type.
 */
package com.lc.linetrip.model;

import java.util.ArrayList;

public class CaipinModelDTO {
    public int totalPage;
    public ArrayList<CaipinDetailsMod> arrayList = new ArrayList<>();
}
