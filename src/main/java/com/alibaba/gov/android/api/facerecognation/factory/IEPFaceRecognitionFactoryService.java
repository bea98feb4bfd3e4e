package com.alibaba.gov.android.api.facerecognation.factory;

import com.alibaba.gov.android.api.facerecognation.service.base.IEPFaceRecognitionService;

/**
 * 按认证方式（如 "ZimRecognition"、"CtidRecognition"）取人脸认证服务
 */
public interface IEPFaceRecognitionFactoryService {

    /** null, after a toast, when the type is not configured or cannot be made. */
    IEPFaceRecognitionService getRecognitionService(String authType);
}
