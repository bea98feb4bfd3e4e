/*
 * Forwards app monitoring records for a module and monitor point to matching native methods, as
 * success, failure, count or time cost, passing the stored nativePtr and the caller's arguments
 * unchanged. Each public method first runs checkNativePtr, so no native method is reached while
 * the pointer is 0.
 */
package com.alibaba.gov.android.zwmonitor;

import com.alibaba.gov.android.api.zwmonitor.IAppMonitorApi;

import java.util.HashMap;

public class AppMonitorApiImpl implements IAppMonitorApi {
    /**
     * Starts at 0 and no method of this class assigns it; while it stays 0, every commit method
     * throws a RuntimeException.
     */
    private long nativePtr = 0;

    private void checkNativePtr() {
        if (nativePtr == 0) {
            throw new RuntimeException("nativePtr == 0");
        }
    }

    @Override
    public void commitSuccess(String module, String monitorPoint, HashMap<String, String> args) {
        checkNativePtr();
        native_commitSuccess(nativePtr, module, monitorPoint, args);
    }

    @Override
    public void commitFail(String module, String monitorPoint, String errorCode, String errorMessage, HashMap<String, String> args) {
        checkNativePtr();
        native_commitFail(nativePtr, module, monitorPoint, errorCode, errorMessage, args);
    }

    @Override
    public void commitCount(String module, String monitorPoint, int count, HashMap<String, String> args) {
        checkNativePtr();
        native_commitCount(nativePtr, module, monitorPoint, count, args);
    }

    @Override
    public void commitTimeCost(String module, String monitorPoint, long costMills, HashMap<String, String> args) {
        checkNativePtr();
        // costMills and the args map go to native code as given, with no range, sign or null check
        // on the Java side.
        native_commitTimeCost(nativePtr, module, monitorPoint, costMills, args);
    }

    private native void native_commitSuccess(long nativePtr, String module, String monitorPoint, HashMap<String, String> args);

    private native void native_commitFail(long nativePtr, String module, String monitorPoint, String errorCode, String errorMessage, HashMap<String, String> args);

    private native void native_commitCount(long nativePtr, String module, String monitorPoint, int count, HashMap<String, String> args);

    private native void native_commitTimeCost(long nativePtr, String module, String monitorPoint, long costMills, HashMap<String, String> args);
}
