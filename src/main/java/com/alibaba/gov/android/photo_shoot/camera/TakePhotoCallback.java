package com.alibaba.gov.android.photo_shoot.camera;

public interface TakePhotoCallback {
    /** data: the photo's file path on success, else why it failed. */
    void onCapture(boolean isSuccess, String data);
}
