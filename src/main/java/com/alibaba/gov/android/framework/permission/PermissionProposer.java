/*
 * Wraps PermissionHelper so callers supply two Runnables instead of a callback. execute builds a
 * fresh helper from the stored context and permissions each time. Granted runs the granted task,
 * while both a rationale request and a rejection run the denied task. A task that was never set is
 * skipped.
 */
package com.alibaba.gov.android.framework.permission;

import android.content.Context;

import com.alibaba.gov.android.foundation.permission.PermissionCallback;
import com.alibaba.gov.android.foundation.permission.PermissionHelper;

/**
 * A permission request that runs one task when all permissions are granted and another when one
 * is refused; it asks through PermissionHelper.
 */
public class PermissionProposer {
    private final Context mContext;
    /**
     * Kept as given; the array is checked only when execute runs.
     */
    private final String[] mPermissions;
    private Runnable mOnGranted;
    private Runnable mOnDenied;

    private PermissionProposer(Context context, String[] permissions) {
        mContext = context;
        mPermissions = permissions;
    }

    public static PermissionProposer buildPermissionTask(Context context, String[] permissions) {
        return new PermissionProposer(context, permissions);
    }

    public PermissionProposer setTaskOnPermissionGranted(Runnable task) {
        mOnGranted = task;
        return this;
    }

    public PermissionProposer setTaskOnPermissionDenied(Runnable task) {
        mOnDenied = task;
        return this;
    }

    /**
     * May be called more than once; each call makes a new request and may run the same tasks
     * again.
     */
    public void execute() {
        PermissionHelper.with(mContext).permission(mPermissions).callback(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                if (mOnGranted != null) {
                    mOnGranted.run();
                }
            }

            @Override
            public void shouldShowRational(String permission) {
                // A rationale request is treated like a refusal: the denied task runs and nothing
                // is asked again here.
                if (mOnDenied != null) {
                    mOnDenied.run();
                }
            }

            @Override
            public void onPermissionReject(String permission) {
                if (mOnDenied != null) {
                    mOnDenied.run();
                }
            }
        }).request();
    }
}
