/*
 * One step run by ITaskDispatchService; taskName gives its name.
 */
package com.alibaba.gov.android.api.task;

public interface ITask {
    void start();

    String taskName();
}
