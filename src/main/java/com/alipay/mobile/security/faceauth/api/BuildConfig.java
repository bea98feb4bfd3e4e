package com.alipay.mobile.security.faceauth.api;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
