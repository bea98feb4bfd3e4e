package com.amap.logistics.net.report;

/**
 * The server's answer to an accident report: errcode, errmsg and errdetail.
 */
public final class AccidentReportResult {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
