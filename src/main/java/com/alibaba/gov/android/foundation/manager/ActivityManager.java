/*
 * Keeps a weak reference to the most recently created or resumed activity, updated through
 * lifecycle callbacks once init registers the instance with the Application. getCurrentActivity
 * returns null before any activity has been seen, after the tracked one is destroyed, or once it
 * has been garbage collected, so callers must handle null.
 */
package com.alibaba.gov.android.foundation.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the activity in front; the Application registers it at start.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager INSTANCE = new ActivityManager();

    /**
     * Starts as an empty reference, so getCurrentActivity returns null rather than failing before
     * the first callback.
     */
    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on create as well as on resume, so an activity counts as current before it resumes.
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one; for example, if A is
        // destroyed after B resumed, B stays current.
        if (mCurrentActivity.get() == activity) {
            mCurrentActivity.clear();
        }
    }
}
