/*
 * Holds process-wide static settings: endpoint addresses for the regular, overseas, keep-alive and
 * WebSocket connections, a debug switch, a session context key and an auth token.
 */
package com.amap.logistics.core;

public final class AppConfig2 {
    public static final Long timeoutMillis = 1000000000000L;

    public static String baseUrl = "http://tsapi.amap.com/";

    public static String overseasUrl = "http://hzapush.aliexpress.com/";


    public static String keepAliveUrl = "http://tsapi.amap.com/v1/push/kpalive";

    public static String wsUrl = "wss://ric-ws.amap.com/ws/openapi/driver/sdk";

    public static boolean debugEnabled;

    public static String sessionContextKey = "amap_tsapi_sctx";

    /**
     * Starts as null, so any reader must handle the unset case.
     */
    public static String authToken = null;
}
