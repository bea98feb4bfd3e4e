/*
 * Opens the system app-details screen with startActivityForResult, and when the caller later
 * passes the result's request code to processResultAfterOpenSettingPage, it calls the matching
 * listener held in PrivacyServiceHelper. openSettingPage must come first: it stores the permission
 * in the static sPermission and picks request code 201 for the details-only case or 200 for a
 * permission, and the result step reads both back. Both cases open the same screen; only the code
 * and the stored permission differ.
 */
package com.alibaba.gov.android.privacy.service.permission.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Sends the user to the app's settings page, for one permission or for the details page, and
 * reports back when they return.
 */
public class OpenSettingPageHelper {
    private static final int REQUEST_CODE_PERMISSION_SETTING = 200;
    private static final int REQUEST_CODE_SETTING_DETAIL = 201;

    /**
     * Kept between openSettingPage and the result. A later call overwrites it, and the
     * details-only case clears it to null.
     */
    private static String sPermission;

    public static boolean checkPermissionGrantedInSettingPage(Context context, String permission) {
        return PermissionHelper.checkPermissionGranted(context, new String[] {permission});
    }

    /**
     * permission is a permission name, or Settings.ACTION_APPLICATION_DETAILS_SETTINGS for the
     * details page alone.
     */
    public static void openSettingPage(Activity activity, String permission) {
        boolean detailOnly = Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(permission);
        sPermission = detailOnly ? null : permission;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, detailOnly ? REQUEST_CODE_SETTING_DETAIL : REQUEST_CODE_PERMISSION_SETTING);
    }

    public static void processResultAfterOpenSettingPage(Activity activity, int requestCode) {
        if (requestCode == REQUEST_CODE_SETTING_DETAIL) {
            if (PrivacyServiceHelper.sSettingDetailOpenListener != null) {
                PrivacyServiceHelper.sSettingDetailOpenListener.onSettingDetailClosed();
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_SETTING && sPermission != null) {
            if (PrivacyServiceHelper.sPermissionOpenListener != null) {
                // The grant state is checked when the user comes back, so the listener learns
                // whether the permission is granted at that moment.
                PrivacyServiceHelper.sPermissionOpenListener.onPermissionOpened(checkPermissionGrantedInSettingPage(activity, sPermission));
            }
        }
    }
}
