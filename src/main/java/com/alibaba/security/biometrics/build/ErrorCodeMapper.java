package com.alibaba.security.biometrics.build;

/**
 * The error codes a face request ends with (handed to AuthContext.AuthCallback.onError).
 */
public class ErrorCodeMapper {
    public static final int ERROR_NO_CAMERA_PERMISSION = 100;
    public static final int ERROR_NO_CAMERA = 101;
    public static final int ERROR_TIMEOUT = 102;
    public static final int ERROR_FACE_LOST = 103;
    public static final int ERROR_NOT_LIVE = 104;
    public static final int ERROR_ENGINE = 105;
    public static final int ERROR_USER_CANCEL = 159;

    /** Maps a detector failure (LivenessDetector.DetectFailedType ordinal) to its final code. */
    public static int toErrorCode(int detectFailure) {
        switch (detectFailure) {
            case 0:
                return ERROR_TIMEOUT;
            case 1:
                return ERROR_FACE_LOST;
            case 2:
                return ERROR_NOT_LIVE;
            default:
                return ERROR_ENGINE;
        }
    }
}
