/*
 * Upload service whose constructors only pass the context to the parent, so the inherited default
 * gateway address stays in use.
 */
package com.alipay.mobile.security.faceauth.biz;

import android.content.Context;

public class IndependUploadServiceImpl extends UploadServiceImpl {
    public IndependUploadServiceImpl(Context context) {
        super(context);
    }

    public IndependUploadServiceImpl(Context context, String server) {
        super(context);
    }
}
