package com.alibaba.gov.android.api.scan;

import android.content.Context;

/** Scans a code and hands its text to the listener. */
public interface IScanCodeService {
    void start(Context context, IScanCodeListener listener);
}
