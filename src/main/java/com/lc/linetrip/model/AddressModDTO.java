/*
 * Carries a page of AddressMod entries plus totalPage. arrayList starts empty, never null, so
 * callers can add to it directly.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressModDTO extends AppRecyclerAdapter.Item implements Serializable {
    public int totalPage;
    public ArrayList<AddressMod> arrayList = new ArrayList<>();
}
