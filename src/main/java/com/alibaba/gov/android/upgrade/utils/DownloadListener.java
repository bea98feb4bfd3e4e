package com.alibaba.gov.android.upgrade.utils;

/**
 * Hears how a download goes; called on the main thread.
 */
public interface DownloadListener {
    void onProgress(int progress);

    void onSuccess();

    void onFailed();

    void onPaused();

    void onCanceled();

    void onBefore();
}
