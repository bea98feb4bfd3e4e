package com.alibaba.gov.android.welcome.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.alibaba.gov.android.R;
import com.alibaba.gov.android.api.task.ITaskDispatchService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.taskbus.TaskHelper;

/**
 * The launcher entry. Opened from the launcher it starts the "UITasks" chain; opened by the splash
 * task it shows the splash for a moment, then hands on to the next task.
 */
public class SplashActivity extends Activity {
    public static final String EXTRA_FROM_TASK = "from_task";
    private static final long SPLASH_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ITaskDispatchService service = ServiceManager.getInstance().getService(ITaskDispatchService.class.getName());
        if (!getIntent().getBooleanExtra(EXTRA_FROM_TASK, false)) {
            finish();
            if (service != null) {
                service.start(TaskHelper.getTasksByConfig("UITasks"));
            }
            return;
        }
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextSize(28);
        name.setGravity(Gravity.CENTER);
        setContentView(name);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ITaskDispatchService dispatch = ServiceManager.getInstance().getService(ITaskDispatchService.class.getName());
                if (dispatch != null) {
                    dispatch.startNextTask();
                }
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
