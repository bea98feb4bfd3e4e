package com.alibaba.gov.android.api.face.recognition;

import java.util.Map;

/**
 * Result map: "resultCode" ("200" success, "-1" failure, "-2" cancelled, ...) and "message".
 */
public interface IFaceRecognitionCallback {

    void onRecognitionResult(Map<String, String> result);
}
