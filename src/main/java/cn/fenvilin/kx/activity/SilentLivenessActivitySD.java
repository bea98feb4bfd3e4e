/*
 * Overrides the liveness screen's deliver hook to keep the detected face bitmap in
 * SilentLivenessImageHolderSD for the launching code to read.
 */
package cn.fenvilin.kx.activity;

import android.graphics.Bitmap;

import com.alibaba.gov.android.face.service.ctid.SilentLivenessActivity;

/**
 * 网证 SDK 的活体检测页：检测到的人脸图片放进 SilentLivenessImageHolderSD 供发起方读取
 */
public class SilentLivenessActivitySD extends SilentLivenessActivity {

    @Override
    protected void deliver(int resultCode, Bitmap bitmap) {
        SilentLivenessImageHolderSD.setImageData(bitmap);
    }
}
