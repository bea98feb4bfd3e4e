/*
 * Static helpers over shared preferences: a boolean flag that reads false until it is marked, and
 * a call that sets it to true.
 */
package com.alibaba.gov.android.common;

import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;

/**
 * Remembers across starts that the guide pages were shown.
 */
public class GuideUtil {
    /**
     * Changing this key makes the flag read false again on existing installs.
     */
    private static final String KEY_GUIDE_PAGE_OPENED = "key_guide_page_opened";

    public static boolean guidePageAlreadyOpened() {
        return SharedPreferencesUtil.getBoolean(KEY_GUIDE_PAGE_OPENED, false);
    }

    public static void markGuidePageOpened() {
        SharedPreferencesUtil.putBoolean(KEY_GUIDE_PAGE_OPENED, true);
    }
}
