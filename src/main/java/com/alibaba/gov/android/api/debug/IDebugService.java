/*
 * Opens the debug page and lets modules hear about environment switches.
 */
package com.alibaba.gov.android.api.debug;

import android.app.Activity;

public interface IDebugService {
    void openDebug(Activity activity);

    void addEnvChangedListener(IEnvChangedListener listener);
}
