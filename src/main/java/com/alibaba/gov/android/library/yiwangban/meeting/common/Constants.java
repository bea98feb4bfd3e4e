package com.alibaba.gov.android.library.yiwangban.meeting.common;

/**
 * The meeting server: SERVICE_NOW is the domain of the host's token, SERVER_HOST the address it
 * names, which requests use when it is given.
 */
public class Constants {
    public static String SERVICE_NOW = "";
    public static String SERVER_HOST = "";

    public static String host() {
        return SERVER_HOST == null || SERVER_HOST.isEmpty() ? SERVICE_NOW : SERVER_HOST;
    }
}
