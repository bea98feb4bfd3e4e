/*
 * Builds the face recognition init URL on each call by appending a fixed path to the baseHost
 * value read from AppConfig.
 */
package com.alibaba.gov.android.facerecognition.util;

import com.alibaba.gov.android.common.config.AppConfig;

/**
 * 人脸认证接口地址（baseHost 下）
 */
public class EPFaceRecognitionApiUtil {

    public static String getZimRecognitionApiUrl() {
        return AppConfig.getString("baseHost") + "/guc/face/zim/init";
    }
}
