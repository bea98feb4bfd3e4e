package com.alibaba.jupiter.extension.sso;

import android.content.Context;

/**
 * Single sign-on for the web services the H5 container opens: which URLs need it, the login that
 * exchanges the user's session for the service's ticket, and the account authorization screen.
 */
public interface ISSOService {
    void registerAccountProvider(ISSOAccountProvider accountProvider);

    void init(Context context);

    boolean shouldIntercept(String gotoUrl);

    void ssoLogin(String gotoUrl, String fromToken, ISSOCallback callback);

    void accountAuth(String idCard, String name, IAuthCallback callback);
}
