package com.alibaba.jupiter.extension.sso;

/**
 * The SSO login's end: the URL to load (with the service's ticket), or a code: 1001 not logged in,
 * 1002 the account must be authorized for the service, 1003 the session has expired.
 */
public interface ISSOCallback {
    void onSuccess(String redirectUrl);

    void onFail(int errorCode, String errorMsg);
}
