package com.amap.logistics.net.orderinfo;

/**
 * The server's answer to an order save: errcode, errmsg and errdetail.
 */
public final class OrderSaveResult {
    public int code;
    public String message;
    public String detail;
}
