/*
 * Declares a second SQLite database, version 1, holding its own static HistoryTable instance,
 * separate from the one BaseDB holds.
 */
package com.lc.linetrip.db;

import com.zcx.helper.db.SQLite;
import com.zcx.helper.db.SQLiteInit;
import com.zcx.helper.db.SQLiteTable;

@SQLiteInit(name = "lianzailvtu2.db", version = 1)
public class Base2DB extends SQLite {

    public static HistoryTable historyTable = new HistoryTable();

    @Override
    protected SQLiteTable[] createSQLiteTables() {
        return new SQLiteTable[]{historyTable};
    }
}
