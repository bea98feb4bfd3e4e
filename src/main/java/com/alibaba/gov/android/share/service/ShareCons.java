/*
 * Supplies the log tag used by the share helpers and services.
 */
package com.alibaba.gov.android.share.service;

public interface ShareCons {
    String TAG = "ZWShare";
}
