/*
 * Reports a liveness check run without the server: the captured face picture on success, or the
 * failure text.
 */
package com.alibaba.gov.android.api.face.recognition.ctid;

import android.graphics.Bitmap;

public interface ICtidRecognitionCallback {

    void onResult(Bitmap face);

    void onFail(String message);
}
