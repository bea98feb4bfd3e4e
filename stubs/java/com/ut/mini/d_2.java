// Stand-in for the UT analytics SDK's core (closed analytics SDK, used by ATMAnalytics): keeps the
// app's settings and the logged records in memory; "uploading" hands them to the device log.
package com.ut.mini;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private final List<Map<String, String>> mLogs = new ArrayList<>();
    private a_2 mSettings;

    public static d_2 a() {
        return INSTANCE;
    }

    /** Starts the SDK afresh. */
    public synchronized void M() {
        mLogs.clear();
    }

    public synchronized void a(Application app, a_2 settings) {
        mSettings = settings;
    }

    /** A record to upload; dropped before the SDK is set up. */
    public synchronized void log(Map<String, String> record) {
        if (mSettings != null) {
            mLogs.add(record);
        }
    }

    public synchronized void saveAndUploadLogs() {
        for (Map<String, String> record : mLogs) {
            Log.i("UTAnalytics", mSettings.C() + " " + record);
        }
        mLogs.clear();
    }
}
