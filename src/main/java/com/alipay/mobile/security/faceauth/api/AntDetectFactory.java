package com.alipay.mobile.security.faceauth.api;

import android.content.Context;

import com.alipay.mobile.security.faceauth.bean.FaceAuthenticator;

/**
 * 检测器工厂
 */
public class AntDetectFactory {

    public static final int TYPE_FACE = 1;

    /**
     * Only TYPE_FACE is known; any other type gives null.
     */
    public static AntDetector create(Context context, int type) {
        if (type == TYPE_FACE) {
            return new FaceAuthenticator(context);
        }
        return null;
    }
}
