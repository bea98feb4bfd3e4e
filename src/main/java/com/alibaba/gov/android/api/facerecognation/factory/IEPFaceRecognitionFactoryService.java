package com.alibaba.gov.android.api.facerecognation.factory;

import com.alibaba.gov.android.api.facerecognation.service.base.IEPFaceRecognitionService;

/**
 * Hands out the face recognition service of a type (e.g. "ZimRecognition").
 */
public interface IEPFaceRecognitionFactoryService {
    IEPFaceRecognitionService getRecognitionService(String type);
}
