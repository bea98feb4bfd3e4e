package com.alibaba.security.biometrics.build;

/**
 * What FaceDetectController tells its screen.
 */
public interface AuthCallback {
    void onFaceTip(int faceTip);

    void onFailed(int result, AuthParams bundle);

    void onSuccess(AuthParams bundle);
}
