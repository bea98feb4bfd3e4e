package com.alibaba.gov.android.taskbus;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.gov.android.api.task.ITask;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;

import java.util.ArrayList;
import java.util.List;

public class TaskHelper {
    private static final String TAG = "TaskHelper";

    /**
     * The config key (e.g. "UITasks") holds the task list in order. Each entry is a name a module
     * added to TaskManager, or the class name of a task to create.
     */
    public static List<ITask> getTasksByConfig(String configKey) {
        List<ITask> tasks = new ArrayList<>();
        JSONArray names = JSONArray.parseArray(AppConfig.getString(configKey));
        if (names == null) {
            return tasks;
        }
        for (int i = 0; i < names.size(); i++) {
            String name = names.getString(i);
            ITask task = TaskManager.getInstance().getTask(name);
            if (task == null) {
                try {
                    task = (ITask) Class.forName(name).newInstance();
                } catch (Exception e) {
                    GLog.e(TAG, "no task " + name, e);
                    continue;
                }
            }
            tasks.add(task);
        }
        return tasks;
    }
}
