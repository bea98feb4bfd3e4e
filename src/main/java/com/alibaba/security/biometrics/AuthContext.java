/*
 * Holds one face auth request and picks who serves it. process stores the type, parameters and
 * callback, then offers the request to a fixed list of processors in order: liveness, captcha,
 * Hisign detect. The first processor that accepts decides what process returns; the rest are never
 * asked. Processors and screens later read the stored request through the getters, so process must
 * run before they do.
 */
package com.alibaba.security.biometrics;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.security.biometrics.auth.processor.FaceCaptchaProcessor;
import com.alibaba.security.biometrics.auth.processor.FaceDetectProcessorHisign;
import com.alibaba.security.biometrics.auth.processor.FaceLivenessProcessor;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * One auth request: its type, parameters and callback, and the processor that handles it.
 */
public class AuthContext {
    public enum AuthType {
        BIO_FACE
    }

    public interface AuthCallback {
        void onError(AuthContext authContext, int errorCode, Bundle bundle);

        void onSuccess(AuthContext authContext, Bundle bundle);

        void onMessage(AuthContext authContext, String msg, Bundle bundle);

        void doRecord(int type, String msg);
    }

    private final Context context;
    private AuthType authType;
    private Bundle authParams;
    private AuthCallback authCallback;
    private Processor actualProcessor;

    public AuthContext(Context context) {
        this.context = context;
    }

    /** Hands the request to the first processor that accepts it; false when none does. */
    public boolean process(AuthType type, Bundle params, AuthCallback callback) {
        authType = type;
        authParams = params;
        authCallback = callback;
        // Fresh processors are made on every call. The list order sets priority when more than one
        // would accept.
        Processor[] processors = {new FaceLivenessProcessor(), new FaceCaptchaProcessor(), new FaceDetectProcessorHisign()};
        for (Processor processor : processors) {
            // Every processor asked keeps a reference to this context, whether it accepts or not.
            processor.authContext = this;
            if (processor.canProcess(this)) {
                return processor.doProcess(this);
            }
        }
        LogUtil.e("no processor for " + type);
        // When no processor accepts, the request is logged and process returns false. The callback
        // is not called.
        return false;
    }

    public Context getContext() {
        return context;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public Bundle getAuthParams() {
        return authParams;
    }

    public AuthCallback getAuthCallback() {
        return authCallback;
    }

    public void setActualProcessor(Processor processor) {
        actualProcessor = processor;
    }

    public Processor getActualProcessor() {
        return actualProcessor;
    }
}
