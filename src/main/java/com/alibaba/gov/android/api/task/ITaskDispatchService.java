package com.alibaba.gov.android.api.task;

import java.util.List;

/**
 * Runs a chain of tasks; each task calls startNextTask when it is done.
 */
public interface ITaskDispatchService {
    void start(List<ITask> tasks);

    void startNextTask();
}
