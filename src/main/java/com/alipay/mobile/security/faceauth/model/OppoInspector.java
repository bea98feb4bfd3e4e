/*
 * Variant of the common environment check that reuses its ABI, permission and error-code logic but
 * accepts a back-facing camera. The overrides of getErrorCode and checkEnvironment only delegate
 * to the parent. The only change in behaviour is findFrontFacingCamera, which the inherited
 * check() calls through dynamic dispatch.
 */
package com.alipay.mobile.security.faceauth.model;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;

import com.alipay.mobile.security.faceauth.util.FaceLog;

public class OppoInspector  extends CommonInspector{

    public OppoInspector(Context context) {
        super(context);
    }

    public int getErrorCode() {
        return super.getErrorCode();
    }

    public boolean checkEnvironment() {
        return super.checkEnvironment();
    }

    protected int findFrontFacingCamera() {
        int cameraId = -1;
        // Search for the back facing camera
        int numberOfCameras = 0;
        try {
            if (Integer.parseInt(Build.VERSION.SDK) > 8) {
                numberOfCameras = Camera.getNumberOfCameras();
            }
        } catch (Throwable e) {
            FaceLog.e(e.toString());
        }
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            // This returns the index of the first back-facing camera, so devices with only a rear
            // camera pass. If no back camera is found, the result stays -1 and check() still
            // records code 2.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                FaceLog.i("Camera found");
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }
}
