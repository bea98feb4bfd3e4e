package com.amap.logistics.net.trsearch;

import com.amap.logistics.trace.TraceResult;

/**
 * The server's answer to a history-track search: errcode (10000 is success), errmsg, errdetail and
 * the tracks found.
 */
public final class TraceResponse {
    public int errorCode = -1;
    public String errorMessage;
    public String errorDetail;
    public TraceResult traceResult;
}
