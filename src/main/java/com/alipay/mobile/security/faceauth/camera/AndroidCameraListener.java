/*
 * Receives camera failures from an AndroidCamera as an integer code.
 */
package com.alipay.mobile.security.faceauth.camera;

public interface AndroidCameraListener {

    void onError(int error);
}
