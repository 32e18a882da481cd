/*
 * One page of PtqgoodsModel entries plus the total page count; the list starts empty.
 */
package com.lc.linetrip.model;

import java.util.ArrayList;

public class PtgoodsModDTO {
    public ArrayList<PtqgoodsModel> itemArrayList = new ArrayList<>();
    public int totalPage;
}
