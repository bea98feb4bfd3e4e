// Stand-in for the UT analytics SDK's switches (closed analytics SDK, used by ATMAnalytics).
package com.ut.mini.c;

public final class c {
    public static boolean ao = true;
    public static boolean ap = true;
    public static boolean aq = true;
    public static boolean ar = true;
    public static boolean as = true;

    private c() {
    }
}
