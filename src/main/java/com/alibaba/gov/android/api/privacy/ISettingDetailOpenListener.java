package com.alibaba.gov.android.api.privacy;

public interface ISettingDetailOpenListener {
    /** The app's settings detail page was closed. */
    void onSettingDetailClosed();
}
