/*
 * Stand-in for the unserved xUtils library's DbUtils: opens (and creates) one SQLite database
 * file, here the per-user database that BaseApplication keeps open; the settings the app sets on
 * it (transactions, debug log) change nothing here.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbUtils {

    private final SQLiteOpenHelper openHelper;

    private DbUtils(Context context, String dbName, int dbVersion, final DbUpgradeListener listener) {
        openHelper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(DbUtils.this, oldVersion, newVersion);
                }
            }
        };
        openHelper.getWritableDatabase();
    }

    /**
     * This stub opens a new helper on every call, while xUtils's DbUtils.create returns one shared
     * instance per database name.
     */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        return new DbUtils(context, dbName, dbVersion, listener);
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        return this;
    }

    public void close() {
        openHelper.close();
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }
}
