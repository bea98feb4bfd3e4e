/*
 * Abstracts camera control: open, preview onto a surface holder at a given rate, autofocus and
 * stop, with frames sent to a preview callback and errors to an AndroidCameraListener.
 */
package com.alipay.mobile.security.faceauth.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * 相机操作接口
 */
public interface AndroidCamera {

    void openCamera();

    void startPreview(SurfaceHolder surfaceHolder, float previewRate);

    void stopCamera();

    void autoFocus();

    void setPreviewCallback(Camera.PreviewCallback previewCallback);

    void setListener(AndroidCameraListener androidCameraListener);
}
