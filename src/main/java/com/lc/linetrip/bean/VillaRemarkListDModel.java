/*
 * Pairs a totalPage count with a list of VillaRemarkListModel rows; the list starts empty rather
 * than null.
 */
package com.lc.linetrip.bean;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class VillaRemarkListDModel extends AppRecyclerAdapter.Item{

	public int totalPage ;
	public  ArrayList<VillaRemarkListModel> arrayList = new ArrayList<VillaRemarkListModel>();
}
