package com.alibaba.gov.android.photo_shoot.manage;

/**
 * Hands the photo the user kept (ResultActivity) to the JS API that opened the camera screen.
 * Only the latest registration is kept.
 */
public class CallbackManage {
    public interface CallbackListener {
        void onResult(String filePath);
    }

    private static final CallbackManage INSTANCE = new CallbackManage();
    private CallbackListener mListener;

    public static CallbackManage getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackListener listener) {
        mListener = listener;
    }

    /** Answers the registered listener once. */
    public void onResult(String filePath) {
        CallbackListener listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.onResult(filePath);
        }
    }
}
