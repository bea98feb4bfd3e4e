/*
 * Classifies URLs: isTesseract reads a boolean query flag, and isH5 accepts http or https URLs
 * unless that flag marks them as tesseract.
 */
package com.alibaba.gov.android.skeleton.util;

import android.net.Uri;

import com.alibaba.gov.android.foundation.utils.GLog;

public class UrlTypeUtil {

  private static final String TAG = "UrlTypeUtil";

  public static boolean isTesseract(String url) {
    try {
      // A null URL or an opaque URI makes this throw, and the catch logs it and reports false.
      return Uri.parse(url).getBooleanQueryParameter("_tesseract_", false);
    } catch (Exception e) {
      GLog.e(TAG, e.getLocalizedMessage(), e);
      return false;
    }
  }

  public static boolean isH5(String url) {
    try {
      // A null url throws here and ends in the catch, so the result is false; an https URL with
      // the flag set to true is also false.
      return (url.startsWith("http://") || url.startsWith("https://")) && !isTesseract(url);
    } catch (Exception e) {
      GLog.e(TAG, e.getLocalizedMessage(), e);
      return false;
    }
  }

}
