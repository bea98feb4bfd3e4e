// Stand-in for the UT analytics SDK's upload host settings (closed analytics SDK, used by ATMAnalytics).
package com.ut.mini.d;

import android.content.Context;

import com.ut.mini.d_2;

public final class h {
    private static final h INSTANCE = new h();

    private String mHost;

    public static h a() {
        return INSTANCE;
    }

    public synchronized void setHost4Https(Context context, String host) {
        mHost = host;
    }

    public synchronized void clearHost4Https(Context context) {
        mHost = null;
    }

    public synchronized void clearLogsAndChangeHost(Context context, String host) {
        d_2.a().M();
        mHost = host;
    }
}
