package com.alibaba.gov.android.api.zwmonitor;

/**
 * Receives each monitor record (a JSON text) that the monitor collects.
 */
public interface IMonitorConsumer {
    void consume(String record);
}
