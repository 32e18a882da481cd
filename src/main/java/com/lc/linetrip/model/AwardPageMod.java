/*
 * One page-number entry with an isSelect flag, used as an adapter item.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

/**
 * 分页显示的mod
 */
public class AwardPageMod extends AppRecyclerAdapter.Item {
    public int page;
    public boolean isSelect;
}
