package com.norbeza.android.SreenRecorder;

import android.content.Context;

/** The recording service's codec settings; it is handed the service's context. */
public class IKRecorderCodecInfo {
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }
}
