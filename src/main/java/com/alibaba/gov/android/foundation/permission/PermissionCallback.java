/*
 * Receives the outcome of a permission request: granted, a rationale needed for one permission, or
 * one permission rejected.
 */
package com.alibaba.gov.android.foundation.permission;

public interface PermissionCallback {
    void onPermissionGranted();

    void shouldShowRational(String permission);

    void onPermissionReject(String permission);
}
