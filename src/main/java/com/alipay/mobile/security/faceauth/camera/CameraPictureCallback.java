/*
 * Hands a taken picture to the caller as raw bytes.
 */
package com.alipay.mobile.security.faceauth.camera;

public interface CameraPictureCallback {

    void onPictureTaken(byte[] data);
}
