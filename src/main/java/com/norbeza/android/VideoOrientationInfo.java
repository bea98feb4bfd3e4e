package com.norbeza.android;

/** Told the orientation label given to a track. */
public interface VideoOrientationInfo {
    void OnVideoOrientationInfo(int track, int angle);
}
