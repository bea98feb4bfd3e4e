// Stand-in for the UT analytics SDK's key/secret authenticator (closed analytics SDK, used by ATMAnalytics).
package com.ut.mini.b.a;

public class b extends a {
    final String appSecret;
    final boolean athenaEnabled;

    public b(String appKey, String appSecret, boolean athenaEnabled) {
        super(appKey);
        this.appSecret = appSecret;
        this.athenaEnabled = athenaEnabled;
    }
}
