package com.taobao.tae.sdk.callback;

import com.alibaba.sdk.android.callback.FailureCallback;

/** Stand-in for the Alibaba SDK kernel's init callback. */
public interface InitResultCallback extends FailureCallback {
    void onSuccess();
}
