/*
 * Mutable holder for the order id, SDK version and encoder version that RestoreRouteHandler copies
 * into its query parameters. All three stay null until set.
 */
package com.amap.logistics.net.restoreroute;

public final class RestoreRouteRequest {
    public final String getOrderId() {
        return this.orderId;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final String getSdkVersion() {
        return this.sdkVersion;
    }

    public final void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public final String getEncoderVersion() {
        return this.encoderVersion;
    }

    public final void setEncoderVersion(String encoderVersion) {
        this.encoderVersion = encoderVersion;
    }

    private String orderId;
    private String sdkVersion;
    private String encoderVersion;

}
