/*
 * Holds one sub-account list row; AccountListAsyPost never sets isSelect, so it starts false.
 */
package com.lc.linetrip.bean;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class ChooseAccountBean extends AppRecyclerAdapter.Item {
	public String id;
	public String sup_id;
	public String content;
	public String default_times;
	public boolean isSelect;
}
