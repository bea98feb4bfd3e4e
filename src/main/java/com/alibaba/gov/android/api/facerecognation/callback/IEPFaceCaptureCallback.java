package com.alibaba.gov.android.api.facerecognation.callback;

/**
 * 人脸采集回调（各实现尚不支持采集）
 */
public interface IEPFaceCaptureCallback {
}
