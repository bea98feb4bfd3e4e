// Stand-in for the analytics SDK's AnalyticsMgr (closed analytics SDK, used by ATMAnalytics): the
// user account and the debug switch.
package com.alibaba.analytics;

public final class AnalyticsMgr {
    private static String sNick;
    private static String sUserId;
    private static boolean sDebug;

    private AnalyticsMgr() {
    }

    public static synchronized void a(String nick, String userId, String openId) {
        sNick = nick;
        sUserId = userId;
    }

    public static synchronized void a(boolean debug) {
        sDebug = debug;
    }

    /** The account that records are marked with. */
    public static synchronized String userId() {
        return sUserId;
    }
}
