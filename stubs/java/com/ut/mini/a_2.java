// Stand-in for the UT analytics SDK's app settings callback (closed analytics SDK, used by ATMAnalytics).
package com.ut.mini;

public interface a_2 {
    /** App version. */
    String C();

    /** Channel. */
    String D();

    /** App key and secret. */
    com.ut.mini.b.a.a b();

    boolean s();

    boolean t();
}
