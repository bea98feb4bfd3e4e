/*
 * Result of one image load of the newer loader: the drawable or the error.
 */
package com.alibaba.gov.android.api.picLoader;

import android.graphics.drawable.BitmapDrawable;

public interface OnPictureLoaderCallback {
    void onSuccess(BitmapDrawable bitmapDrawable);

    void onFail(Exception e);
}
