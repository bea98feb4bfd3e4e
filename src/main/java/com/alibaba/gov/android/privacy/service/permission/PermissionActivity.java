/*
 * Runs runtime-permission and settings-page requests through a short-lived Activity and reports
 * outcomes through static listeners held in PrivacyServiceHelper. The static entry points first
 * check whether anything needs asking. If so, they start this Activity with extras that describe
 * the request. checkPermission reads those extras from onCreate or onNewIntent and either opens a
 * settings page or calls requestPermissions. Results come back through onRequestPermissionsResult
 * or onActivityResult, which notify listeners and finish the Activity.
 * PrivacyServiceHelper.sPermissionCallback is only read when a result is reported, so it must be
 * assigned before request is called for the caller to hear anything.
 */
package com.alibaba.gov.android.privacy.service.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.privacy.service.permission.helper.OpenSettingPageHelper;
import com.alibaba.gov.android.privacy.service.permission.helper.PermissionHelper;
import com.alibaba.gov.android.privacy.service.permission.helper.PrivacyServiceHelper;

/**
 * 敏感权限申请界面，处理完申请结果后会主动关闭
 */
public class PermissionActivity extends Activity {

    private static final String TAG = PermissionActivity.class.getName();

    /**
     * Only this code is handled in onRequestPermissionsResult; results with any other code are
     * ignored.
     */
    private static final int REQUEST_CODE_COMMON_PERMISSION = 100;
    /**
     * These extra keys are read back in checkPermission, where the setting-detail flag is checked
     * before the permission list.
     */
    private static final String KEY_OPEN_SETTING_DETAIL_PAGE = "key_open_setting_detail_page";
    private static final String KEY_PERMISSIONS = "permissions";
    private static final String KEY_SHOULD_OPEN_SETTING_PAGE = "key_should_open_setting_page";


    public static void request(Context context, String[] permissions) {
        // Null or empty input counts as granted, so the callback fires immediately and no Activity
        // is started.
        if (permissions == null || permissions.length == 0) {
            GLog.w(TAG, "permission is empty");
            permissionGranted();
            return;
        }

        // When the helper reports everything as already granted, the caller is told at once and no
        // Activity is started.
        if (PermissionHelper.checkPermissionGranted(context, permissions)) {
            permissionGranted();
            return;
        }

        requestPermissionsInternal(context, permissions, false);
    }

    /**
     * @param permission 只能传入一个权限
     */
    public static void requestOpenSettingPage(Context context, String permission) {
        // An empty permission only logs, and no callback fires, unlike the empty case in request.
        if (TextUtils.isEmpty(permission)) {
            GLog.e(TAG, "permission is empty");
            return;
        }

        if (OpenSettingPageHelper.checkPermissionGrantedInSettingPage(context, permission)) {
            permissionGranted();
            return;
        }

        // The single permission is wrapped in an array, and checkPermission uses only index 0 when
        // the setting-page flag is set.
        requestPermissionsInternal(context, new String[] {permission}, true);
    }

    public static void requestSettingDetailPage(Context context) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_OPEN_SETTING_DETAIL_PAGE, true);
        // Starting an Activity from a non-Activity context such as an Application or Service
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    private static void requestPermissionsInternal(Context context, String[] permissions, boolean shouldOpenSettingPage) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        intent.putExtra(KEY_SHOULD_OPEN_SETTING_PAGE, shouldOpenSettingPage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermission();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes checkPermission read the new request's extras instead of the
        // ones from the first launch.
        setIntent(intent);
        checkPermission();
    }

    private void checkPermission() {
        // Detail-page requests carry no permission list, so this returns before the list is read.
        if (getIntent().getBooleanExtra(KEY_OPEN_SETTING_DETAIL_PAGE, false)) {
            OpenSettingPageHelper.openSettingPage(this, android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            return;
        }

        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        // With no permissions there is nothing to ask, so nothing is requested and no callback
        // fires.
        if (permissions == null || permissions.length == 0) {
            GLog.i(TAG, "permission is empty");
            return;
        }

        if (getIntent().getBooleanExtra(KEY_SHOULD_OPEN_SETTING_PAGE, false)) {
            OpenSettingPageHelper.openSettingPage(this, permissions[0]);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, REQUEST_CODE_COMMON_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE_COMMON_PERMISSION:
                // The rationale flags are read right after the dialog closes. A false value for a
                // denied permission means the system will not show the dialog again.
                boolean[] shouldShowRationales = new boolean[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    shouldShowRationales[i] = shouldShowRequestPermissionRationale(permissions[i]);
                }
                onRequestPermissionsResult(permissions, grantResults, shouldShowRationales);
                break;
        }
    }

    private void onRequestPermissionsResult(String[] permissions, int[] grantResults, boolean[] shouldShowRationales) {
        int grantedSize = 0;
        // Grants are counted, and the loop stops at the first denial, so only that permission is
        // reported. For example, CAMERA granted, RECORD_AUDIO denied with rationale, and LOCATION
        // denied gives grantedSize 1 and shouldShowRational(RECORD_AUDIO), and LOCATION is never
        // reported.
        for (int i = 0, size = permissions.length; i < size; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedSize++;
                continue;
            }

            if (shouldShowRationales[i]) {
                if (PrivacyServiceHelper.sPermissionCallback != null) {
                    PrivacyServiceHelper.sPermissionCallback.shouldShowRational(permissions[i]);
                }
            } else {
                // 无法再次显示权限申请框了.
                if (PrivacyServiceHelper.sPermissionCallback != null) {
                    PrivacyServiceHelper.sPermissionCallback.onPermissionReject(permissions[i]);
                }
            }
            break;
        }

        // The length check stops an empty result, which is delivered when the request is
        // interrupted, from counting as all granted.
        if (permissions.length > 0 && grantedSize == permissions.length) {
            permissionGranted();
        }
        // Finishing in every case closes the Activity whether the result was a grant or a denial.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper handles the return from the settings page, and then the Activity closes.
        OpenSettingPageHelper.processResultAfterOpenSettingPage(this, requestCode);

        finish();
    }

    /**
     * This is static so the entry points can report an immediate grant without an Activity
     * instance.
     */
    private static void permissionGranted() {
        if (PrivacyServiceHelper.sPermissionCallback != null) {
            PrivacyServiceHelper.sPermissionCallback.onPermissionGranted();
        }
    }
}
