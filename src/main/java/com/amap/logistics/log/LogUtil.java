package com.amap.logistics.log;

/**
 * The name another version of the SDK gives its log: the same log as Logger.
 */
public final class LogUtil extends Logger {
    private LogUtil() {
    }
}
