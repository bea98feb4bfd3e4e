package com.alibaba.sdk.android.callback;

/** Stand-in for the Alibaba SDK kernel's failure callback. */
public interface FailureCallback {
    void onFailure(int code, String msg);
}
