/*
 * isEnvironmentOk checks the camera permission first, then scans the cameras for one facing the
 * way DisplayUtil asks. The outcome is kept in errorCode, so getErrorCode means something only
 * after a check. isPassed runs the same check.
 */
package com.alibaba.security.biometrics.build;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Process;

import com.alibaba.security.biometrics.face.auth.util.DisplayUtil;

/**
 * A face check needs the camera permission and a camera of the facing it uses (front unless the
 * request asks for the back one).
 */
public class DeviceEnvironmentChecker implements EnvironmentCheck {
    private final Context context;
    private int errorCode;

    public DeviceEnvironmentChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean isPassed() {
        return isEnvironmentOk();
    }

    @Override
    public boolean isEnvironmentOk() {
        // Checked against this process's pid and uid, so it reflects the app's own grant.
        if (context.checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            errorCode = ErrorCodeMapper.ERROR_NO_CAMERA_PERMISSION;
            return false;
        }
        int facing = DisplayUtil.useBackCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Zero cameras, or none facing the wanted way, fall through to ERROR_NO_CAMERA.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                // Reset on success so a code from an earlier failed check does not linger.
                errorCode = 0;
                return true;
            }
        }
        errorCode = ErrorCodeMapper.ERROR_NO_CAMERA;
        return false;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }
}
