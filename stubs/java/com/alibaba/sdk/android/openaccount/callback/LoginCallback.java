package com.alibaba.sdk.android.openaccount.callback;

import com.alibaba.sdk.android.callback.FailureCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;

/** Stand-in for the OpenAccount SDK's login callback. */
public interface LoginCallback extends FailureCallback {
    void onSuccess(OpenAccountSession session);
}
