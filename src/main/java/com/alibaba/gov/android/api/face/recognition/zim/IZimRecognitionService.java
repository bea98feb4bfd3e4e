package com.alibaba.gov.android.api.face.recognition.zim;

import android.app.Activity;

import com.alibaba.gov.android.api.face.recognition.FaceRecognitionInitParam;
import com.alibaba.gov.android.api.face.recognition.IFaceRecognitionCallback;

/**
 * 支付宝刷脸（ZIM）核验
 */
public interface IZimRecognitionService {

    void verify(Activity activity, FaceRecognitionInitParam initParam, IFaceRecognitionCallback callback);

    /** Runs the verify SDK on an auth url and biz number the caller already has. */
    void verifyDirectly(Activity activity, String authUrl, String bizNo, IFaceRecognitionCallback callback);

    void stop();
}
