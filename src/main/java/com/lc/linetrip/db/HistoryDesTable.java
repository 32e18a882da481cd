package com.lc.linetrip.db;

import com.zcx.helper.db.SQLiteTable;
import com.zcx.helper.db.SQLiteTableInit;

/**
 * 历史目的地表
 */
@SQLiteTableInit(name = "hisdesTable",
        query_field = "uid",
        update_field = "uid",
        delete_field = "date")
public class HistoryDesTable extends SQLiteTable<HisDestDbEntity> {

}
