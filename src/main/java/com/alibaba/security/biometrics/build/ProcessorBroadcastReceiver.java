/*
 * Waits for one result broadcast and detaches itself. It then passes the outcome to the request's
 * callback as a success or an error.
 */
package com.alibaba.security.biometrics.build;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.auth.processor.AuthActivityProcessor;

/**
 * Receives a face screen's outcome (see BaseActivity) and hands it to the request's callback.
 */
public class ProcessorBroadcastReceiver extends BroadcastReceiver {
    private final AuthActivityProcessor processor;

    public ProcessorBroadcastReceiver(AuthActivityProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering first makes the receiver one-shot, so it gets no second broadcast, even
        // when the callback below is missing and the result is dropped.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        AuthContext authContext = AuthActivityProcessor.authContextOf(processor);
        // Without an auth context or a callback, the result is dropped silently.
        if (authContext == null || authContext.getAuthCallback() == null) {
            return;
        }
        if (intent.getBooleanExtra(BaseActivity.K_RESULT_SUCCESS, false)) {
            authContext.getAuthCallback().onSuccess(authContext, intent.getBundleExtra(BaseActivity.K_RESULT));
        } else {
            // A missing K_RESULT_CODE extra is reported as error code 0, and the result bundle
            // passed on may be null.
            authContext.getAuthCallback().onError(authContext, intent.getIntExtra(BaseActivity.K_RESULT_CODE, 0),
                    intent.getBundleExtra(BaseActivity.K_RESULT));
        }
    }
}
