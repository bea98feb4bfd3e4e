// Stand-in for the liveness SDK's camera manager: opens the front (or back) camera, shows its
// preview on a surface and hands each preview frame (NV21) to the given callback.
package com.alibaba.security.biometrics.face.auth.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

public class CameraMgr {
    private static final CameraMgr INSTANCE = new CameraMgr();
    private Camera camera;
    private int previewWidth;
    private int previewHeight;

    public static CameraMgr getInstance() {
        return INSTANCE;
    }

    /** False when the device has no camera of that facing or it cannot be opened. */
    public synchronized boolean open(boolean front) {
        close();
        Camera.CameraInfo info = new Camera.CameraInfo();
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(i);
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    previewWidth = size.width;
                    previewHeight = size.height;
                    return true;
                } catch (RuntimeException e) {
                    camera = null;
                    return false;
                }
            }
        }
        return false;
    }

    public synchronized void startPreview(SurfaceHolder holder, Camera.PreviewCallback callback) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            return;
        }
        camera.setPreviewCallback(callback);
        camera.startPreview();
    }

    public synchronized void close() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }
}
