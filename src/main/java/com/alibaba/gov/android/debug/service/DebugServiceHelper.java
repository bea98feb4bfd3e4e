/*
 * Keeps a static list of environment-change listeners. notifyEnvChanged calls each one in
 * registration order with the target environment name.
 */
package com.alibaba.gov.android.debug.service;

import com.alibaba.gov.android.api.debug.IEnvChangedListener;

import java.util.ArrayList;
import java.util.List;

public class DebugServiceHelper {

    /**
     * Shared by the whole process. Duplicates are not filtered and nothing ever removes an entry,
     * so a listener added twice is notified twice.
     */
    private static List<IEnvChangedListener> sEnvChangedListener = new ArrayList<>();

    public static void addListener(IEnvChangedListener listener) {
        sEnvChangedListener.add(listener);
    }

    public static void notifyEnvChanged(String targetEnvName) {
        for (IEnvChangedListener listener : sEnvChangedListener) {
            listener.onChanged(targetEnvName);
        }
    }
}
