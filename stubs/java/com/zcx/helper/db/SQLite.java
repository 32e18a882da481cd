// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zcx.helper.app.AppApplication;

/**
 * A database file named by @SQLiteInit holding the tables createSQLiteTables() returns; a new
 * version drops and recreates them.
 */
public abstract class SQLite {

    public SQLite() {
        SQLiteInit init = getClass().getAnnotation(SQLiteInit.class);
        final SQLiteTable[] tables = createSQLiteTables();
        SQLiteOpenHelper helper = new SQLiteOpenHelper(AppApplication.INSTANCE, init.name(), null, init.version()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (SQLiteTable table : tables) {
                    table.create(db);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (SQLiteTable table : tables) {
                    table.drop(db);
                    table.create(db);
                }
            }
        };
        for (SQLiteTable table : tables) {
            table.helper = helper;
        }
    }

    protected abstract SQLiteTable[] createSQLiteTables();
}
