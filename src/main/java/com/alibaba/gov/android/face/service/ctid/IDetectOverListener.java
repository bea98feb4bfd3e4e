package com.alibaba.gov.android.face.service.ctid;

import android.graphics.Bitmap;

/**
 * Result of a silent liveness run: -1 with the face picture, otherwise a code of
 * SlientLivenessResults and no picture.
 */
public interface IDetectOverListener {

    void onDetectResult(int resultCode, Bitmap resultBitmap);
}
