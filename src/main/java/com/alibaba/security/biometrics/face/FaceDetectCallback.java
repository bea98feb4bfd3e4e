package com.alibaba.security.biometrics.face;

import com.alibaba.security.biometrics.AuthContext;

/**
 * The callback of a detect-only request: one result for each image handed in.
 */
public interface FaceDetectCallback extends AuthContext.AuthCallback {
    void onFaceDetected(AuthContext authContext, FaceDetectResult result);
}
