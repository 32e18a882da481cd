/*
 * Row type for JPushMsgTable, whose annotation names uid as the query field and msgid as the
 * update and delete field; readed is the only boolean field.
 */
package com.lc.linetrip.db;

import com.zcx.helper.entity.AppEntity;

public class JPushMsgDbEntity extends AppEntity {

    public String msg;
    public String msgid;
    public String type;
    public String url;
    public String title;

    public String spare1;
    public String spare2;
    public String spare3;

    public String spare4;
    public boolean readed;
    public String date;
    public String uid;
    public String orderid;
}
