package com.alibaba.gov.android.api.privacy;

public interface IPermissionOpenListener {
    /** After the settings page: whether the permission is granted now. */
    void onPermissionOpened(boolean granted);
}
