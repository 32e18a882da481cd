package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

/**
 * One withdrawal record (提现明细); ye is the balance line shown under it.
 */
public class TxmxListmodel extends AppRecyclerAdapter.Item {
    public String title;
    public String date;
    public String money;
    public String ye;
    public int status;
    public int type;
}
