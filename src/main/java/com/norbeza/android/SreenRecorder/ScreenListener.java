package com.norbeza.android.SreenRecorder;

/** Receives the screen frames, the screen angle and the recorder's status codes (144 started, 145 stopped, 146 error). */
public interface ScreenListener {
    void onScreenFrame(byte[] data, int width, int height, int format, long timestamp, int angle, int srcWidth, int srcHeight, int crop);

    void onScreenOrientation(int angle);

    void onStatusinfo(int code, String info);
}
