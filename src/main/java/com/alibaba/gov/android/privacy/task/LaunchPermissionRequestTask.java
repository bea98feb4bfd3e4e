/*
 * Runs a launch-time task that asks for the permissions PermissionManager lists and then tells the
 * task dispatcher to start its next task. With no permissions the task advances at once; otherwise
 * the permission service is called on the current activity, and each callback outcome (granted,
 * rationale needed, rejected) advances in the same way. Moving on never waits for a grant. If the
 * permission service cannot be found, the method returns without advancing.
 */
package com.alibaba.gov.android.privacy.task;

import android.app.Activity;

import com.alibaba.gov.android.api.privacy.IPermissionCallback;
import com.alibaba.gov.android.api.privacy.IPermissionService;
import com.alibaba.gov.android.api.task.ITask;
import com.alibaba.gov.android.api.task.ITaskDispatchService;
import com.alibaba.gov.android.foundation.manager.ActivityManager;
import com.alibaba.gov.android.foundation.manager.PermissionManager;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class LaunchPermissionRequestTask implements ITask {

    private static final String TAG = "LaunchPermissionRequestTask";


    @Override
    public void start() {
        String[] permissions = PermissionManager.getInstance().getPermissions();
        // A null array and an empty array are both treated as nothing to request, so the task
        // moves straight on.
        if (permissions == null || permissions.length == 0) {
            goToNextPage();
            return;
        }


        IPermissionService service = (IPermissionService) ServiceManager.getInstance().getService(IPermissionService.class.getName());
        if (service == null) {
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        // The result comes back only through the callback, so control passes to the next task from
        // inside the callback and not after this call.
        service.requestPermissions(activity, permissions, new IPermissionCallback() {
            @Override
            public void onPermissionGranted() {
                GLog.i(TAG, "permission granted");
                goToNextPage();
            }

            @Override
            public void shouldShowRational(String permission) {
                GLog.i(TAG, permission + "permission should show rational");
                goToNextPage();
            }

            @Override
            public void onPermissionReject(String permission) {
                GLog.i(TAG, "permission reject");
                goToNextPage();
            }
        });
    }

    /**
     * The dispatch service is looked up on each call; when it is absent, nothing further is
     * started.
     */
    private void goToNextPage() {
        ITaskDispatchService taskDispatchService
                = (ITaskDispatchService) ServiceManager.getInstance().getService(ITaskDispatchService.class.getName());
        if (taskDispatchService == null) {
            return;
        }

        taskDispatchService.startNextTask();
    }

    @Override
    public String taskName() {
        // A fixed display label identifying this task to the dispatcher.
        return "启动权限申请";
    }
}
