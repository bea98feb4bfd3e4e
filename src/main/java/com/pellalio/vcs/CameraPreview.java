package com.pellalio.vcs;

/** Receives the local camera frames (RoomClient.openCamera). */
public interface CameraPreview {
    void onPreviewFrame(byte[] data, int width, int height, long timestamp, int type, int angle);
}
