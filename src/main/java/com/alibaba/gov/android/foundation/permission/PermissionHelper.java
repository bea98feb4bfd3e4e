/*
 * A builder that collects a context, a permission array and a callback, after which request checks
 * each permission in order against the context. When some permission is missing, the whole array
 * goes to the IPermissionService found through ServiceManager, and each of that service's answers
 * is passed on unchanged to the caller's callback. Without such a service, the first missing
 * permission is reported as rejected straight away.
 */
package com.alibaba.gov.android.foundation.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.alibaba.gov.android.api.privacy.IPermissionCallback;
import com.alibaba.gov.android.api.privacy.IPermissionService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * PermissionHelper.with(context).permission(...).callback(...).request(): granted at once when
 * the app holds them all, else asked through the permission service.
 */
public class PermissionHelper {
    private final Context mContext;
    /**
     * Empty by default, so a request made without calling permission reports granted immediately.
     */
    private String[] mPermissions = new String[0];
    private PermissionCallback mCallback;

    private PermissionHelper(Context context) {
        mContext = context;
    }

    public static PermissionHelper with(Context context) {
        return new PermissionHelper(context);
    }

    public PermissionHelper permission(String[] permissions) {
        mPermissions = permissions;
        return this;
    }

    public PermissionHelper callback(PermissionCallback callback) {
        mCallback = callback;
        return this;
    }

    public void request() {
        // Ends up holding the first permission not granted; the loop stops there, so with [A, B,
        // C] where only B is missing, denied is B and C is never checked.
        String denied = null;
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied = permission;
                break;
            }
        }
        if (denied == null) {
            mCallback.onPermissionGranted();
            return;
        }
        // The service is looked up by its interface's class name each time request runs.
        IPermissionService service = ServiceManager.getInstance().getService(IPermissionService.class.getName());
        if (service == null) {
            mCallback.onPermissionReject(denied);
            return;
        }
        // The full array is passed, including permissions already held; the callback runs whenever
        // the service answers, which may be after request returns.
        service.requestPermissions(mContext, mPermissions, new IPermissionCallback() {
            @Override
            public void onPermissionGranted() {
                mCallback.onPermissionGranted();
            }

            @Override
            public void shouldShowRational(String permission) {
                mCallback.shouldShowRational(permission);
            }

            @Override
            public void onPermissionReject(String permission) {
                mCallback.onPermissionReject(permission);
            }
        });
    }
}
