/*
 * Implements IPermissionService by storing each caller's listener in a static field of
 * PrivacyServiceHelper and then delegating to PermissionActivity's static launchers. Each call
 * overwrites the stored listener of its kind, so when requests overlap only the latest caller's
 * listener remains to be notified.
 */
package com.alibaba.gov.android.privacy.service.permission;

import android.content.Context;

import com.alibaba.gov.android.api.privacy.IPermissionCallback;
import com.alibaba.gov.android.api.privacy.IPermissionOpenListener;
import com.alibaba.gov.android.api.privacy.IPermissionService;
import com.alibaba.gov.android.api.privacy.ISettingDetailOpenListener;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.privacy.service.permission.helper.PrivacyServiceHelper;

public class PermissionServiceImpl implements IPermissionService {

    private static final String TAG = "IPermissionService";

    @Override
    public void requestPermissions(Context context, String[] permissions, IPermissionCallback permissionCallback) {
        // The callback is stored before request runs, because request can report a grant
        // synchronously when permissions are empty or already granted.
        PrivacyServiceHelper.sPermissionCallback = permissionCallback;
        PermissionActivity.request(context, permissions);
    }

    @Override
    public void openPermissionBySettingPage(Context context, String permission, IPermissionOpenListener permissionOpenListener) {
        GLog.i(TAG, "request permission: " + permission);
        PrivacyServiceHelper.sPermissionOpenListener = permissionOpenListener;

        PermissionActivity.requestOpenSettingPage(context, permission);
    }

    @Override
    public void openSettingDetailPage(Context context, ISettingDetailOpenListener settingDetailOpenListener) {
        // The listener is stored before the launch so it is already in place when the detail page
        // flow reports back.
        PrivacyServiceHelper.sSettingDetailOpenListener = settingDetailOpenListener;
        PermissionActivity.requestSettingDetailPage(context);
    }
}
