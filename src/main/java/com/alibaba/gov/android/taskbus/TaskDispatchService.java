/*
 * Holds a copy of the task list and the index of the next task. start resets both and runs the
 * first task. The chain moves on only when startNextTask is called again, for example by the
 * running task.
 */
package com.alibaba.gov.android.taskbus;

import com.alibaba.gov.android.api.task.ITask;
import com.alibaba.gov.android.api.task.ITaskDispatchService;
import com.alibaba.gov.android.foundation.utils.GLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the given tasks one after another: start runs the first, each startNextTask the next.
 */
public class TaskDispatchService implements ITaskDispatchService {
    private static final String TAG = "TaskDispatchService";

    private List<ITask> mTasks = new ArrayList<>();
    private int mNext;

    @Override
    public synchronized void start(List<ITask> tasks) {
        // Copies the list, so later changes to the caller's list do not affect the run. A null
        // list counts as no tasks.
        mTasks = tasks == null ? new ArrayList<ITask>() : new ArrayList<>(tasks);
        mNext = 0;
        startNextTask();
    }

    @Override
    public void startNextTask() {
        ITask task;
        // Only taking the index is locked. task.start() runs outside the lock, so a long task does
        // not block other callers.
        synchronized (this) {
            // Once every task has run, further calls do nothing.
            if (mNext >= mTasks.size()) {
                return;
            }
            task = mTasks.get(mNext++);
        }
        GLog.i(TAG, "start task " + task.taskName());
        task.start();
    }
}
