/*
 * Receives the response of a detection run through onResult.
 */
package com.alipay.mobile.security.faceauth.api;

public interface AntDetectCallback {

    void onResult(AntDetectResponse response);
}
