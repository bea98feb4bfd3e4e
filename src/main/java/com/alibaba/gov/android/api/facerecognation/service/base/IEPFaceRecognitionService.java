package com.alibaba.gov.android.api.facerecognation.service.base;

import android.content.Context;

import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceRecognitionCallback;

import java.util.Map;

/**
 * One kind of face recognition.
 */
public interface IEPFaceRecognitionService {
    /** paramMap: bizKey, or name, IDCard and IDCardType; guc-accountType, guc-accountSource. */
    void faceRecognition(Context context, Map<String, Object> paramMap, IEPFaceRecognitionCallback callback);
}
