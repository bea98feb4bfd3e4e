package com.norbeza.android;

/** Told the preview size the camera really opened with, and its camera id. */
public interface realPreviewSize {
    void OnrealSize(int width, int height, int cameraId);

    void capPicture(String path);
}
