/*
 * Holds one bitmap in a static field; code in this package stores it with setImageData and any
 * caller reads it back.
 */
package cn.fenvilin.kx.activity;

import android.graphics.Bitmap;

public final class SilentLivenessImageHolderSD {
  private static Bitmap mImageData;

  public static Bitmap getImageData() {
    return mImageData;
  }

  static void setImageData(Bitmap data) {
    mImageData = data;
  }

  private SilentLivenessImageHolderSD() {
  }
}
