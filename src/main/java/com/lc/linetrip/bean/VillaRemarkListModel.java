/*
 * One remark row with its images; cover starts as an empty list, so images can be added without a
 * null check.
 */
package com.lc.linetrip.bean;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VillaRemarkListModel  extends  AppRecyclerAdapter.Item{

	public String header;
	public String id;
	public String content;
	public String grade;
	public List<DiscussImgBean> cover = new ArrayList<DiscussImgBean>();
	

}
