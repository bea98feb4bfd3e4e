package com.alibaba.gov.android.api.facerecognation.callback;

import java.util.Map;

/**
 * The end of a face recognition; a success carries the "certifyId" the server confirms.
 */
public interface IEPFaceRecognitionCallback {
    void onSuccess(Map<String, String> result);

    void onFail(Map<String, String> result);

    void onCancel(Map<String, String> result);
}
