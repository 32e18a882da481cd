/*
 * Declares the main SQLite database, version 1, and returns its three shared static tables
 * (HistoryTable, HistoryDesTable, JPushMsgTable) to the helper base through createSQLiteTables.
 */
package com.lc.linetrip.db;

import com.zcx.helper.db.SQLite;
import com.zcx.helper.db.SQLiteInit;
import com.zcx.helper.db.SQLiteTable;

@SQLiteInit(name = "lianzailvtu.db", version = 1)
public class BaseDB extends SQLite {

    public static HistoryTable historyTable = new HistoryTable();
    public static HistoryDesTable hisdesTable = new HistoryDesTable();
    public static JPushMsgTable jPushMsgTable = new JPushMsgTable();

    @Override
    protected SQLiteTable[] createSQLiteTables() {
        return new SQLiteTable[]{historyTable, hisdesTable, jPushMsgTable};
    }
}
