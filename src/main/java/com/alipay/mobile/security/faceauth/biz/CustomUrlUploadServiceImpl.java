/*
 * Upload service that can post to a caller-chosen server: the two-argument constructor overwrites
 * the inherited default address after super has run.
 */
package com.alipay.mobile.security.faceauth.biz;

import android.content.Context;

public class CustomUrlUploadServiceImpl extends UploadServiceImpl {
    public CustomUrlUploadServiceImpl(Context context) {
        super(context);
    }

    public CustomUrlUploadServiceImpl(Context context, String server) {
        super(context);
        mServer = server;
    }
}
