package com.norbeza.android;

/** Receives camera or screen frames for preview, with their pixel format. */
public interface CameraFrame {
    void onFrame(byte[] data, int width, int height, long timestamp, int type);

    void capPicture(String imgPath);
}
