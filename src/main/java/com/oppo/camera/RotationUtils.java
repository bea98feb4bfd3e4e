/*
 * Wraps a native library that drives a motorized rotating camera. A static initializer tries to
 * load the library when the class loads, and getInstance lazily creates a singleton, falling back
 * to SoProtectLoader if that load failed. Instance methods forward to static natives with fixed
 * mode and direction constants and log the native return code. Only startRotation returns that
 * code to the caller. resetCameraStatus reads the current status to choose which way to turn.
 */
package com.oppo.camera;

import android.content.Context;
import android.util.Log;

import com.alipay.mobile.security.faceauth.model.SoProtectLoader;

public class RotationUtils {

    public static final int ROTATION_SPEED_SPEED_0 = 0;
    public static final int ROTATION_SPEED_SPEED_1 = 1;
    public static final int ROTATION_SPEED_SPEED_2 = 2;
    public static final int ROTATION_SPEED_SPEED_3 = 3;
    public static final int ROTATION_SPEED_SPEED_4 = 4;
    public static final int ROTATION_SPEED_SPEED_5 = 5;
    public static final int ROTATION_SPEED_SPEED_6 = 6;
    public static final int ROTATION_SPEED_SPEED_7 = 7;
    public static final int ROTATION_SPEED_SPEED_8 = 8;

    public static final int ROTATION_DIRECTION_TO_BACK = 0;
    public static final int ROTATION_DIRECTION_TO_FRONT = 1;

    /**
     * Values for rotationMode; every instance helper that fixes a mode uses ROTATION_MODE_DEFAULT.
     */
    public static final int ROTATION_MODE_STRONG = 1;
    public static final int ROTATION_MODE_DEFAULT = 6;

    public static final int ROTATION_ENABLE = 1;
    public static final int ROTATION_DISABLE = 0;

    public static final int ROTATION_NOT_BLOCK = 0;
    public static final int ROTATION_NEED_BLOCK = 1;

    /**
     * Brightness levels for setFlashBrightness, from off at 0x00 up to 0xFF.
     */
    public static final int CLOSE_DIFFUSED_FLASH = 0x00;
    public static final int DIFFUSED_FLASH_BRIGHTNESS_DARK = 0x01;
    public static final int DIFFUSED_FLASH_BRIGHTNESS_MICRO_BRIGHTNESS = 0x41;
    public static final int DIFFUSED_FLASH_BRIGHTNESS_BRIGHTNESS = 0xFF;

    private static final String TAG = "RotationUtils";

    /**
     * Cleared when System.loadLibrary throws UnsatisfiedLinkError and never set back to true, so
     * every later getInstance call repeats the fallback load.
     */
    static boolean isLoadSuccess = true;

    public static RotationUtils _instance;

    static {
        try {
            System.loadLibrary("rotationUtil_1.0"); // load so
        } catch (UnsatisfiedLinkError e) {
            isLoadSuccess = false;
        }

    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the context is used
     * only for the fallback load.
     */
    public static synchronized RotationUtils getInstance(Context context) {
        if (_instance == null) {
            _instance = new RotationUtils();
        }
        if (!isLoadSuccess) {
            SoProtectLoader soProtectLoader = SoProtectLoader.getInstance(context);
            soProtectLoader.loadSo("rotationUtil", "1.0");
        }
        return _instance;
    }

    /**
     * These natives resolve only after the library has loaded by either path; calling one before
     * then throws UnsatisfiedLinkError.
     */
    public native static int getRhallRange();
    public native static int openMotor();

    private native static int turnCameraToBackNative(int rotationMode, int direction, int block);
    private native static int turnCameraToFrontNative(int rotationMode, int direction);

    public native static int getRotateCameraStatus();

    public native static int startRotationNative(int rotationMode, int direction, int angle, int speed, int block);
    private native static int startRotationNativeBlock(int rotationMode, int direction, int angle, int speed, int block, int needBlock);
    public native static int stopRotateNative();
    private native static int stopRotorMotorNative();
    public native static int setFlashBrightness(int baseBrightness);

    /**
     * @param direction: ROTATION_DIRECTION_TO_BACK, ROTATION_DIRECTION_TO_FRONT
     */
    public int startRotation(int rotationMode, int direction, int angle, int speed, int block) {
        // Returns the native result unchanged after logging it at verbose level.
        int ret = 0;
        ret = RotationUtils.startRotationNative(rotationMode, direction, angle, speed, block);
        Log.v(TAG, "startRotationNative,ret:"+ret);
        return ret;
    }

    public void stopRotate() {
        int ret = 0;
        ret = RotationUtils.stopRotateNative();
        Log.v(TAG, "stopRotate,ret:"+ret);
    }

    public void resetCameraStatus() {
        int status = RotationUtils.getRotateCameraStatus();
        // A status of 0 turns toward the back with zero offset; any other value turns to the front
        // through the native that takes no offset.
        if (status == 0 ) {
            this.turnCameraStatusToBack(0);
        }else {
            this.turnCameraStatusToFront();
        }
    }

    public void turnCameraStatusToBack(int offset) {
        int ret = 0;
        // offset is passed as the native's third parameter, block.
        ret = RotationUtils.turnCameraToBackNative(ROTATION_MODE_DEFAULT, ROTATION_DIRECTION_TO_BACK, offset);
        Log.v(TAG, "turnCameraStatusToBack,ret:"+ret);
    }

    public void turnCameraStatusToFront() {
        int ret = 0;
        ret = RotationUtils.turnCameraToFrontNative(ROTATION_MODE_DEFAULT, 0);
        Log.v(TAG, "turnCameraStatusToFront,ret:"+ret);
    }

    public void turnCameraStatusToFront(int offset) {
        int ret = 0;
        // Unlike the no-argument overload, this goes through startRotation with offset as the
        // angle, speed 0 and block set to ROTATION_ENABLE.
        ret = this.startRotation(ROTATION_MODE_DEFAULT, ROTATION_DIRECTION_TO_FRONT, offset, ROTATION_SPEED_SPEED_0, ROTATION_ENABLE);
        Log.v(TAG, "turnCameraStatusToFront,ret:"+ret);
    }

    public void startRotationBlock(int rotationMode, int direction, int angle, int speed, int block) {
        int ret = 0;
        // Same arguments as startRotation plus ROTATION_NEED_BLOCK; the return code is logged and
        // dropped.
        ret = RotationUtils.startRotationNativeBlock(rotationMode, direction, angle, speed, block, ROTATION_NEED_BLOCK);
        Log.v(TAG, "startRotationBlock,ret:"+ret);
    }

}
