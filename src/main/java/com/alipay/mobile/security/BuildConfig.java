package com.alipay.mobile.security;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
