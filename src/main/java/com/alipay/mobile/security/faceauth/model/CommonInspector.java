/*
 * Checks whether the device can run camera-based face capture. checkEnvironment runs three tests
 * in order and stops at the first failure: the CPU ABI must be armeabi-v7a or x86, the camera
 * permission must be granted, and a matching camera must exist. The failing test is recorded as an
 * error code (4, 1 or 2, or 0 on success), which callers read through getErrorCode after
 * checkEnvironment returns false. The camera and permission lookups are protected so subclasses
 * can replace them.
 */
package com.alipay.mobile.security.faceauth.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

import com.alipay.mobile.security.faceauth.util.FaceLog;
import com.alipay.mobile.security.faceauth.util.PermissionHelper;

public class CommonInspector implements Inspector {

    private Context mContext;
    private int mErrorCode;

    public int getErrorCode() {
        return mErrorCode;
    }

    public CommonInspector(Context context) {
        mContext = context;
    }

    /**
     * 检测环境是否OK
     *
     * @return true--OK,
     * false--失败，通过getErrorCode()查看失败原因
     */
    public boolean checkEnvironment() {
        return check();
    }

    private boolean check() {
        boolean result = false;
        // Reset so that a code from an earlier failed call does not survive a later successful
        // one.
        mErrorCode = 0;
        // Any other ABI value, for example "arm64-v8a", fails here with code 4 before the
        // permission is even checked.
        if (!("armeabi-v7a".equals(Build.CPU_ABI)) && !("x86".equals(Build.CPU_ABI))) {
            mErrorCode = 4;
        } else {
            if (!hasCameraPermission()) {
                mErrorCode = 1;
            } else {
                int cameraid = findFrontFacingCamera();
                FaceLog.i("check cameraid:" + cameraid);
                if (cameraid == -1) {
                    mErrorCode = 2;
                } else {
                    result = true;
                }
            }
        }
        FaceLog.i("check mErrorCode:" + mErrorCode);
        return result;
    }

    protected int findFrontFacingCamera() {
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = 0;
        try {
            // Camera.getNumberOfCameras needs API 9 or higher. If this throws, including when the
            // SDK string cannot be parsed, the count stays 0 and the method returns -1.
            if (Integer.parseInt(Build.VERSION.SDK) > 8) {
                numberOfCameras = Camera.getNumberOfCameras();
            }
        } catch (Throwable e) {
            FaceLog.e(e.toString());
        }
        // Returns the index of the first front-facing camera found, or -1 if none is found.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                FaceLog.i("Camera found");
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    protected boolean hasCameraPermission() {
        boolean res = false;
        if (PermissionHelper.checkCallingOrSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            res = true;
        }
        return res;
    }
}
