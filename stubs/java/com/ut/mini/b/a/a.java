// Stand-in for the UT analytics SDK's request authenticator base (closed analytics SDK, used by ATMAnalytics).
package com.ut.mini.b.a;

public class a {
    final String appKey;

    public a(String appKey) {
        this.appKey = appKey;
    }
}
