package com.lc.linetrip.db;

import com.zcx.helper.db.SQLiteTable;
import com.zcx.helper.db.SQLiteTableInit;

/**
 * 推送消息表
 */
@SQLiteTableInit(name = "jPushMsgTable",
        query_field = "uid",
        update_field = "msgid",
        delete_field = "msgid")
public class JPushMsgTable extends SQLiteTable<JPushMsgDbEntity> {

}
