// Stand-in for the Aliyun log service SDK's SLSDatabaseManager (closed log SDK): sets up the local
// database in which logs wait for upload.
package com.aliyun.sls.android.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class SLSDatabaseManager {
    private static final SLSDatabaseManager INSTANCE = new SLSDatabaseManager();

    private SQLiteDatabase mDatabase;

    public static SLSDatabaseManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setupDB(Context context) {
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = context.openOrCreateDatabase("sls_log_cache.db", Context.MODE_PRIVATE, null);
            mDatabase.execSQL("CREATE TABLE IF NOT EXISTS logs (id INTEGER PRIMARY KEY AUTOINCREMENT, endpoint TEXT, project TEXT, store TEXT, content TEXT, time INTEGER)");
        }
    }
}
