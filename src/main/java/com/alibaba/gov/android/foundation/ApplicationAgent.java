package com.alibaba.gov.android.foundation;

import android.app.Application;

/**
 * Holds the running Application for code that has no Context of its own.
 */
public class ApplicationAgent {
    private static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }
}
