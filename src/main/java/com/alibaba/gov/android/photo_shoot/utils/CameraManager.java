package com.alibaba.gov.android.photo_shoot.utils;

/**
 * The camera preview's size.
 */
public class CameraManager {
    public static final int PREVIEW_WIDTH = 1280;
    public static final int PREVIEW_HEIGHT = 720;
}
