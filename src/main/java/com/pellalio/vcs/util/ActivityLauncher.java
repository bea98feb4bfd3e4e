/*
 * Each init call builds a launcher bound to one activity and reuses the router fragment already
 * stored under TAG, or adds one, so repeated calls share one router per activity. The support
 * fragment manager is used for a FragmentActivity and the framework one otherwise.
 * startActivityForResult forwards the intent and callback to whichever router was set.
 */
package com.pellalio.vcs.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * Starts an activity for a result and hands the result to a callback, through a headless router
 * fragment added to the activity (the support one for a support FragmentActivity).
 */
public class ActivityLauncher {
    /**
     * Finding the router again under this tag keeps a second init on the same activity from adding
     * a second router.
     */
    private static final String TAG = "ActivityLauncher";

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private RouterFragment supportRouter;
    private RouterFragmentApp router;

    private ActivityLauncher(Activity activity) {
        if (activity instanceof FragmentActivity) {
            android.support.v4.app.FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            supportRouter = (RouterFragment) fm.findFragmentByTag(TAG);
            if (supportRouter == null) {
                supportRouter = RouterFragment.newInstance();
                // commitNowAllowingStateLoss attaches the router at once, so it can start an
                // activity right after init, and does not throw once the activity's state is
                // saved.
                fm.beginTransaction().add(supportRouter, TAG).commitNowAllowingStateLoss();
            }
        } else {
            FragmentManager fm = activity.getFragmentManager();
            router = (RouterFragmentApp) fm.findFragmentByTag(TAG);
            if (router == null) {
                router = RouterFragmentApp.newInstance();
                fm.beginTransaction().add(router, TAG).commitAllowingStateLoss();
                // Runs the pending add at once so the router is attached before
                // startActivityForResult reaches it.
                fm.executePendingTransactions();
            }
        }
    }

    public static ActivityLauncher init(Activity activity) {
        return new ActivityLauncher(activity);
    }

    public void startActivityForResult(Intent intent, Callback callback) {
        // The constructor always sets exactly one of the two routers, so the else branch has a
        // non-null router.
        if (supportRouter != null) {
            supportRouter.startActivityForResult(intent, callback);
        } else {
            router.startActivityForResult(intent, callback);
        }
    }
}
