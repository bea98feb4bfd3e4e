/*
 * Keeps one process-wide helper that opens the default camera on first use and holds it until
 * releaseCamera. Preview, focus and capture all share that one Camera. takePicture writes the JPEG
 * to a timestamped file and reports its path or the error through TakePhotoCallback.
 */
package com.alibaba.gov.android.photo_shoot.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The back camera of the photo screen: preview on a surface, focus, and a JPEG photo saved to the
 * app's pictures folder.
 */
@SuppressWarnings("deprecation")
public class CameraVinHelper {
    private static CameraVinHelper sInstance;
    private final Context mContext;
    private Camera mCamera;

    private CameraVinHelper(Context context) {
        // Keeps the application context because the static singleton outlives any activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static synchronized CameraVinHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CameraVinHelper(context);
        }
        return sInstance;
    }

    private Camera camera() {
        if (mCamera == null) {
            // Camera.open() with no argument opens the first back-facing camera and throws if
            // another client already holds it. The callers catch that.
            mCamera = Camera.open();
        }
        return mCamera;
    }

    public void startPreview(SurfaceHolder holder) {
        try {
            camera().setPreviewDisplay(holder);
            camera().startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cameraFocus(Context context) {
        try {
            camera().autoFocus(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void takePicture(final TakePhotoCallback callback) {
        try {
            // The JPEG arrives in this callback after capture. Android stops the preview after
            // takePicture until startPreview is called again.
            camera().takePicture(null, null, (data, camera) -> {
                try {
                    File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    dir.mkdirs();
                    File file = new File(dir, "shoot_" + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(data);
                    }
                    callback.onCapture(true, file.getPath());
                } catch (Exception e) {
                    callback.onCapture(false, e.getMessage());
                }
            });
        } catch (Exception e) {
            // A failure to start the capture is reported the same way as a failure to write the
            // file: false plus the exception message.
            callback.onCapture(false, e.getMessage());
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }
}
