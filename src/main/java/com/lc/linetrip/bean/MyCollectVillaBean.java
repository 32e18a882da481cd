/*
 * Recycler list item for a collected villa, holding its thumbnail, title and id.
 */
package com.lc.linetrip.bean;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class MyCollectVillaBean extends AppRecyclerAdapter.Item{
	public String thumb;
	public String title;
	public String id;
}
