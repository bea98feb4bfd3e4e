/*
 * Handles face authentication in the captcha action mode. canProcess accepts only BIO_FACE
 * contexts whose SDK_TYPE is 1 (the default when absent) and whose K_ACTION_T is exactly 1.
 * doProcess first runs the device environment check, and on failure reports the check's error code
 * through the context's callback. Otherwise it starts FaceCaptchaActivity using the same receiver
 * and context-map handshake as AuthActivityProcessor.
 */
package com.alibaba.security.biometrics.auth.processor;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.build.DeviceEnvironmentChecker;
import com.alibaba.security.biometrics.build.EnvironmentCheck;
import com.alibaba.security.biometrics.build.ProcessorBroadcastReceiver;
import com.alibaba.security.biometrics.face.auth.FaceCaptchaActivity;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 验证码模式的人脸认证处理器实现类；
 * 
 *
 */
public class FaceCaptchaProcessor extends AuthActivityProcessor {
    public FaceCaptchaProcessor() {
        LogUtil.i("FaceCaptchaProcessor: version=1.2.8 201605010");
    }

    @Override
    protected boolean canProcess(AuthContext context) {
        if (context == null || context.getAuthParams() == null ||
            context.getAuthType() != AuthContext.AuthType.BIO_FACE ||
            context.getAuthParams().getInt("SDK_TYPE", 1) != 1 ||
            context.getAuthParams().getInt("K_ACTION_T", 0) != 1) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean doProcess(AuthContext context) {

        EnvironmentCheck check = new DeviceEnvironmentChecker(context.getContext());
        // The method returns true even after reporting an error, so the caller treats the step as
        // handled either way.
        if (!check.isPassed()) {
            context.getAuthCallback().onError(
                    getAuthContext(), check.getErrorCode(),
                    null);
        } else {
            if (broadcastReceiver == null) {
                broadcastReceiver = new ProcessorBroadcastReceiver(this);
                IntentFilter intentFilter = new IntentFilter(processorName);
                LocalBroadcastManager.getInstance(context.getContext().getApplicationContext())
                .registerReceiver(broadcastReceiver, intentFilter);
            }

            context.setActualProcessor(this);

            Intent intent = new Intent();
            intent.setClassName(context.getContext(),
                                FaceCaptchaActivity.class.getName());
            // Android requires NEW_TASK when startActivity is called from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("K_PROCESSOR_NAME", processorName);

            // Keyed by the launched activity's class name, the same key scheme the parent uses
            // with activityName.
            putAuthContext(FaceCaptchaActivity.class.getName(), context);
            getAuthContext().getContext().startActivity(intent);
        }
        return true;
    }
}
