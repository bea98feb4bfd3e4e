/*
 * Debug service entry point. It shows a DebugDialog on the given activity and forwards listener
 * registration to the static DebugServiceHelper.
 */
package com.alibaba.gov.android.debug.service;

import android.app.Activity;

import com.alibaba.gov.android.api.debug.IDebugService;
import com.alibaba.gov.android.api.debug.IEnvChangedListener;
import com.alibaba.gov.android.debug.dialog.DebugDialog;

import java.util.ArrayList;
import java.util.List;

public class DebugServiceImpl implements IDebugService {

    private List<IEnvChangedListener> mListener = new ArrayList<>();

    @Override
    public void openDebug(Activity activity) {
        new DebugDialog(activity).show();
    }

    @Override
    public void addEnvChangedListener(IEnvChangedListener listener) {
        // Listeners go into the static list in DebugServiceHelper, so they outlive this object and
        // are notified through DebugServiceHelper.notifyEnvChanged.
        DebugServiceHelper.addListener(listener);
    }

}
