/*
 * Callbacks that tell the screen a detection flow closed, failed with a code, or finished with an
 * upload response.
 */
package com.alipay.mobile.security.faceauth.workspace;

import com.alipay.mobile.security.faceauth.model.rpc.UploadResponse;

/**
 * 检测流程对界面的回调
 */
public interface MovementListener {

    void onWorkClose();

    void onWorkError(int errorCode);

    void onWorkFinished(UploadResponse res);
}
