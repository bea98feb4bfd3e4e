package com.alibaba.gov.android.api.facerecognation.callback;

/**
 * 人脸检测回调（各实现尚不支持检测）
 */
public interface IEPFaceDetectCallback {
}
