/*
 * Row type for HistoryDesTable: plain public string fields, four of them spare, on an AppEntity
 * base.
 */
package com.lc.linetrip.db;

import com.zcx.helper.entity.AppEntity;

public class HisDestDbEntity extends AppEntity {

    public String name;
    public String img;
    public String date;
    public String uid;
    public String spare2;
    public String spare1;
    public String spare3;
    public String spare4;
}
