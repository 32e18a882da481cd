/*
 * Bank card record for adapter lists. Every field is a String left null until it is assigned,
 * including iconurl.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class BankcardModel extends AppRecyclerAdapter.Item {

    public String id;
    public String bankname;//银行名称
    public String banknum;//银行账号
    public String name;//持卡人姓名

    public String iconurl;
    public String khhname;//开户行支号
    public String bankid;//要选择的银行id


}
