/*
 * Starts the network identity flow by opening JCSSNetIdActivity once camera and storage
 * permissions are granted. init only logs, and start does the work. start passes its session id
 * and status callback to the activity through static fields of NetIdServiceHelper. Those fields
 * must be written before the activity starts, and a later start overwrites what an earlier one
 * stored. With a null activity, or with no IPermissionService registered, start does nothing and
 * the callback is never called.
 */
package com.alibaba.gov.android.external.netid.Service;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.alibaba.gov.android.api.external.netcard.INetCardService;
import com.alibaba.gov.android.api.external.netcard.OpenStatusCallback;
import com.alibaba.gov.android.api.privacy.IPermissionCallback;
import com.alibaba.gov.android.api.privacy.IPermissionService;
import com.alibaba.gov.android.external.netid.activity.JCSSNetIdActivity;
import com.alibaba.gov.android.external.netid.helper.NetIdServiceHelper;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class NetIdServiceImpl implements INetCardService {
    private static final String TAG = NetIdServiceImpl.class.getName();

    @Override
    public void init(Activity activity, String appId, String accessToken, String appKey, String appSecret) {
        // The app id, access token, key and secret are ignored here; the SDK gets its credentials
        // in JCSSNetIdActivity.initSdk.
        GLog.i("net-id init...");
    }

    @Override
    public void start(final Activity activity, final String sessionId, final OpenStatusCallback callBack) {
        if (activity == null) {
            GLog.e(TAG, "sdk not init...");
            return;
        }

        IPermissionService permissionService = (IPermissionService)
                ServiceManager.getInstance().getService(IPermissionService.class.getName());
        if(null != permissionService) {
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            permissionService.requestPermissions(activity, permissions, new IPermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    // Stored before the activity starts, because JCSSNetIdActivity reads both
                    // fields in onCreate when it starts the SDK.
                    NetIdServiceHelper.openStatusCallback = callBack;
                    NetIdServiceHelper.sSessionId = sessionId;

                    Intent intent = new Intent();
                    intent.setClass(activity, JCSSNetIdActivity.class);
                    activity.startActivity(intent);
                }

                @Override
                public void shouldShowRational(String permission) {
                    GLog.i(TAG, "permission rational");
                }

                @Override
                public void onPermissionReject(String deniedPermission) {
                    // On denial nothing is stored and no status reaches the callback; only a toast
                    // asks for both permissions.
                    ToastUtil.showToast("请先开启相机以及存储权限~");
                }
            });
        }
    }
}
