package com.alibaba.gov.android.api.share;

/**
 * All hooks default to no-ops, so subclasses override only those they need.
 */
public abstract class ShareCallback {
    public void onStart() {
    }

    /**
     * On share success.
     */
    public void onSuccess() {
    }

    /**
     * On share error.
     *
     * @param errMsg error message
     */
    public void onError(String errMsg) {
    }

    /**
     * On user cancel share.
     */
    public void onCancel() {
    }
}
