/*
 * Recycler list item carrying an id, title, content, url and money, all kept as strings.
 */
package com.lc.linetrip.bean;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class PinTuanBean  extends AppRecyclerAdapter.Item{

	public String id;
	public String title;
	public String content;
	public String url;
	public String money;
}
