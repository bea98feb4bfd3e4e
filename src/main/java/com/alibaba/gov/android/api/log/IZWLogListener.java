package com.alibaba.gov.android.api.log;

/**
 * Receives each line of the business log (priority as android.util.Log's).
 */
public interface IZWLogListener {
    void onLogListener(int priority, String tag, String log);
}
