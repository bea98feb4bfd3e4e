/*
 * Result codes of the silent liveness activity and the Chinese message shown for each. Two of them
 * line up with Android's activity result codes.
 */
package com.alibaba.gov.android.face.service.ctid;

/**
 * 静默活体检测的结果码
 */
public class SlientLivenessResults {
    /**
     * Equals Activity.RESULT_OK, so success passed to setResult reads as a normal OK result.
     */
    public static final int OK = -1;
    public static final int CANCELED = 0;
    public static final int NO_CAMERA_PERMISSION = 2;
    public static final int INIT_FAILED = 3;
    public static final int CAMERA_ERROR = 4;

    public static String getErrorMsg(int resultCode) {
        switch (resultCode) {
            case OK:
                return "检测成功";
            case CANCELED:
                return "检测已取消";
            case NO_CAMERA_PERMISSION:
                return "请先打开相机权限";
            case INIT_FAILED:
                return "活体检测初始化失败";
            case CAMERA_ERROR:
                return "无法打开相机";
            // Any code not listed, such as one from another source, gets the generic retry
            // message.
            default:
                return "检测失败，请重试";
        }
    }
}
