package com.alibaba.gov.android.face.service.common;

import com.alibaba.gov.android.common.config.AppConfig;

/**
 * 人脸核验接口地址（baseHost 下）
 */
public class ApiUtil {

    /** Init with the user's token: the whole init param is posted. */
    public static String getZimRecognitionApiWithTokenUrl() {
        return AppConfig.getString("baseHost") + "/app_api/face/zim/initWithToken";
    }

    /** Init without a token: identity fields and SDK meta info. */
    public static String getZimRecognitionApiWithoutTokenUrl() {
        return AppConfig.getString("baseHost") + "/app_api/face/zim/init";
    }

    public static String getCtidRecognitionApiUrl() {
        return AppConfig.getString("baseHost") + "/app_api/face/ctid/init";
    }

    public static String getCtidNotifyAuthResultApiUrl() {
        return AppConfig.getString("baseHost") + "/app_api/face/ctid/notifyAuthResult";
    }
}
