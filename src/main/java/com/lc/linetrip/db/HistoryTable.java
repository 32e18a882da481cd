package com.lc.linetrip.db;

import com.zcx.helper.db.SQLiteTable;
import com.zcx.helper.db.SQLiteTableInit;

/**
 * 历史表
 */
@SQLiteTableInit(name = "historyTable",
        query_field = "uid",
        update_field = "uid",
        delete_field = "date")
public class HistoryTable extends SQLiteTable<HistoryDbEntity> {

}
