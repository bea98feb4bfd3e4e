/*
 * One face authentication method, handed out by IEPFaceRecognitionFactoryService for its auth
 * type. faceRecognition ends in the callback's success, fail or cancel, each with a result map.
 */
package com.alibaba.gov.android.api.facerecognation.service.base;

import android.content.Context;

import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceCaptureCallback;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceDetectCallback;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceRecognitionCallback;

import java.util.Map;

/**
 * 一种人脸认证方式
 */
public interface IEPFaceRecognitionService {

    /**
     * IEPFaceCaptureCallback declares no methods, so nothing comes back through it.
     */
    void faceCapture(Context context, Map<String, Object> paramMap, IEPFaceCaptureCallback callback);

    /**
     * IEPFaceDetectCallback is empty too, so this gives the caller no result.
     */
    void faceDetect(Context context, Map<String, Object> paramMap, IEPFaceDetectCallback callback);

    /** context must be an Activity. */
    void faceRecognition(Context context, Map<String, Object> paramMap, IEPFaceRecognitionCallback callback);
}
