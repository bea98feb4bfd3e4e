/*
 * Result of one image load of the older loader: the drawable or the error.
 */
package com.alibaba.gov.android.api.picLoader;

import android.graphics.drawable.BitmapDrawable;

public interface OnPicLoaderCallback {
    void onSuccess(BitmapDrawable bitmapDrawable);

    void onFail(Exception e);
}
