package com.alipay.mobile.security.faceauth;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
