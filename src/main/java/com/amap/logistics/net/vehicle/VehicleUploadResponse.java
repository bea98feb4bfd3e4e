package com.amap.logistics.net.vehicle;

/**
 * The server's answer to a vehicle upload: errcode (10000 is success) and errmsg.
 */
public final class VehicleUploadResponse {
    public int errorCode = -1;
    public String errorMessage;
}
