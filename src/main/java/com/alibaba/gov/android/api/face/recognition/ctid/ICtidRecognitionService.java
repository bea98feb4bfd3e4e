package com.alibaba.gov.android.api.face.recognition.ctid;

import android.app.Activity;

import com.alibaba.gov.android.api.face.recognition.FaceRecognitionInitParam;
import com.alibaba.gov.android.api.face.recognition.IFaceRecognitionCallback;

/**
 * CTID 静默活体核验
 */
public interface ICtidRecognitionService {

    void verify(Activity activity, FaceRecognitionInitParam initParam, IFaceRecognitionCallback callback);

    /** Liveness only, without the server: the face picture or the failure text. */
    void verifyDirectly(Activity activity, ICtidRecognitionCallback callback);

    void stop();
}
