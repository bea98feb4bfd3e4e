/*
 * Writes business log lines under a tag at three levels.
 */
package com.alibaba.gov.android.api.log;

public interface IZWLogUtil {
    void debug(String tag, String log);

    void info(String tag, String log);

    void error(String tag, String log);
}
