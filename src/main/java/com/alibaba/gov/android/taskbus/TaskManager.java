package com.alibaba.gov.android.taskbus;

import com.alibaba.gov.android.api.task.ITask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tasks that modules add by name, for TaskHelper to find.
 */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    private final Map<String, ITask> mTasks = new ConcurrentHashMap<>();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void addTask(String name, ITask task) {
        mTasks.put(name, task);
    }

    public ITask getTask(String name) {
        return mTasks.get(name);
    }
}
