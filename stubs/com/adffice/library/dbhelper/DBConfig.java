/*
 * Stand-in for the unserved com.adffice.library.dbhelper library: the settings of the one local
 * database (name, version, debug logging), built as the app builds them.
 */
package com.adffice.library.dbhelper;

import android.content.Context;

public class DBConfig {

    final Context context;
    final String dbName;
    final int dbVersion;
    final boolean debug;

    private DBConfig(Builder builder) {
        context = builder.context.getApplicationContext();
        dbName = builder.dbName;
        dbVersion = builder.dbVersion;
        debug = builder.debug;
    }

    public static class Builder {
        private final Context context;
        private String dbName = "dbhelper.db";
        private int dbVersion = 1;
        private boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public Builder dbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DBConfig build() {
            return new DBConfig(this);
        }
    }
}
