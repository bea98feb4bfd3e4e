/*
 * Starts the face liveness screen for BIO_FACE requests that are not detection-only, have SDK_TYPE
 * 1 and have K_ACTION_T 0 or absent. doProcess may pass a back-camera configuration string to
 * DisplayUtil and then runs the device environment check. A failed check reports its error code
 * through the callback. Otherwise it launches the navigation activity when STEP_NAV is true, or
 * FaceLivenessActivity when it is not, using the parent's receiver and context-map handshake.
 */
package com.alibaba.security.biometrics.auth.processor;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.build.DeviceEnvironmentChecker;
import com.alibaba.security.biometrics.build.EnvironmentCheck;
import com.alibaba.security.biometrics.build.ProcessorBroadcastReceiver;
import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;
import com.alibaba.security.biometrics.face.auth.util.DisplayUtil;
import com.alibaba.security.biometrics.face.auth.view.FaceLivenessNavActitity;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 人脸活体处理类；负责启动人脸活体的功能界面；
 * 
 *
 */
public class FaceLivenessProcessor extends AuthActivityProcessor {

    public FaceLivenessProcessor() {
        LogUtil.i("FaceLivenessProcessor: version=1.2.8 201605010");
    }

    @Override
    protected boolean canProcess(AuthContext context) {
        if (context == null ||
            context.getAuthParams() == null ||
            context.getAuthType() != AuthContext.AuthType.BIO_FACE ||
            context.getAuthParams().getBoolean("K_FACEDETECT_ONLY") ||
            context.getAuthParams().getInt("SDK_TYPE") != 1 ||
            context.getAuthParams().getInt("K_ACTION_T", 0) != 0) {
            return false;
        }

        return true;
    }

    @Override
    protected boolean doProcess(AuthContext context) {
        // The camera config is applied before the environment check, so it is set even when the
        // check then fails.
        if (context != null && context.getAuthParams() != null &&
                context.getAuthParams().containsKey("K_BACK_CAMERA_CFG")) {
            String backCameraCfg = context.getAuthParams().getString("K_BACK_CAMERA_CFG");
            DisplayUtil.setBackCameraConfig(backCameraCfg);
        } else {
            LogUtil.d("no KEY_BACK_CAMERA_CFG");
        }
        EnvironmentCheck check = new DeviceEnvironmentChecker(context.getContext());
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
            // STEP_NAV only picks which activity starts; either way the context is stored below
            // under FaceLivenessActivity's name.
            if(context.getAuthParams().getBoolean("STEP_NAV")){
                intent.setClassName(context.getContext(),
                        FaceLivenessNavActitity.class.getName());
            }else{
                intent.setClassName(context.getContext(),
                        FaceLivenessActivity.class.getName());
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("K_PROCESSOR_NAME", processorName);
            
            putAuthContext(FaceLivenessActivity.class.getName(), context);
            getAuthContext().getContext().startActivity(intent);
        }
        // True on both paths; an environment failure shows up only through the callback.
        return true;
    }
}
