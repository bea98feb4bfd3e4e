/*
 * Reports app metrics under a module and monitor point: a success, a failure with code and
 * message, a count, or a time cost in milliseconds.
 */
package com.alibaba.gov.android.api.zwmonitor;

import java.util.HashMap;

public interface IAppMonitorApi {
    void commitSuccess(String module, String monitorPoint, HashMap<String, String> args);

    void commitFail(String module, String monitorPoint, String errorCode, String errorMessage, HashMap<String, String> args);

    void commitCount(String module, String monitorPoint, int count, HashMap<String, String> args);

    void commitTimeCost(String module, String monitorPoint, long costMills, HashMap<String, String> args);
}
