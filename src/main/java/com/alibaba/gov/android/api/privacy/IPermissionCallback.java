/*
 * Outcome of requestPermissions: all granted, or one permission that needs a rationale or was
 * rejected.
 */
package com.alibaba.gov.android.api.privacy;

public interface IPermissionCallback {
    void onPermissionGranted();

    void shouldShowRational(String permission);

    void onPermissionReject(String permission);
}
