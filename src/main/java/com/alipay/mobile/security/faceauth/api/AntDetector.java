/*
 * Declares the detection entry points: an environment check that returns an integer code, and
 * auth, sample and login flows that each take their own parameter type and report through an
 * AntDetectCallback, plus command, cancle and destroy.
 */
package com.alipay.mobile.security.faceauth.api;

import android.content.Context;

import com.alipay.mobile.security.faceauth.api.login.AntFaceLoginParameter;
import com.alipay.mobile.security.faceauth.api.sample.AntSampleFaceParameter;

/**
 * 人脸检测对外接口
 */
public interface AntDetector {

    void destroy();

    int checkEnvironment(Context context);

    void command(int action);

    void cancle();

    void auth(AntDetectParameter param, AntDetectCallback callback);

    void sample(AntSampleFaceParameter param, AntDetectCallback callback);

    void login(AntFaceLoginParameter param, AntDetectCallback callback);
}
