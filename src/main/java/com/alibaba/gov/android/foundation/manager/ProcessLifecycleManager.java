/*
 * Counts the activities that are started but not stopped, and calls every registered
 * ProcessLifecycle when the count rises from zero (foreground) and when it falls back to zero
 * (background). The instance is made lazily and registers itself with the Application from
 * ApplicationAgent, so that must be set before the first getInstance call. Activities started
 * before that call are not counted.
 */
package com.alibaba.gov.android.foundation.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.gov.android.foundation.ApplicationAgent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells when the app goes to the background (its last started activity stops) and comes back to
 * the foreground.
 */
public class ProcessLifecycleManager implements Application.ActivityLifecycleCallbacks {
    public interface ProcessLifecycle {
        void background();

        void foreground();
    }

    private static ProcessLifecycleManager sInstance;

    /**
     * Copy-on-write, so a listener registered while callbacks are being delivered does not disturb
     * the loop, which iterates over a snapshot.
     */
    private final List<ProcessLifecycle> mLifecycles = new CopyOnWriteArrayList<>();
    /**
     * Number of activities started and not yet stopped since this instance was registered.
     */
    private int mStarted;

    /**
     * Synchronized, so concurrent first calls create and register just one instance.
     */
    public static synchronized ProcessLifecycleManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProcessLifecycleManager();
            ApplicationAgent.getApplication().registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public void registerProcessLifecycle(ProcessLifecycle lifecycle) {
        // Duplicates are not filtered; a listener added twice is called twice.
        mLifecycles.add(lifecycle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value: 0 becomes 1 and fires foreground, while 1
        // becoming 2 fires nothing.
        if (mStarted++ == 0) {
            for (ProcessLifecycle lifecycle : mLifecycles) {
                lifecycle.foreground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when an activity that started before
        // registration stops; otherwise 1 becomes 0 and fires background.
        if (mStarted > 0 && --mStarted == 0) {
            for (ProcessLifecycle lifecycle : mLifecycles) {
                lifecycle.background();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
