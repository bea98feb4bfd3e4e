package com.alipay.mobile.security.faceauth.biz;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
