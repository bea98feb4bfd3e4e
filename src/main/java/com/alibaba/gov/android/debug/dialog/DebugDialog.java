/*
 * Debug dialog built from a layout. A radio group shows and switches the environment, and a text
 * field with a button connects the remote debug tool. Two parallel arrays pair each radio button
 * with its environment key by index.
 */
package com.alibaba.gov.android.debug.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.gov.android.R;
import com.alibaba.gov.android.api.debug.IDebugToolService;
import com.alibaba.gov.android.debug.service.DebugServiceHelper;
import com.alibaba.gov.android.foundation.env.EnvUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * The debug menu: switches the environment (listeners hear the new one) and connects the remote
 * debug tool at the address typed in.
 */
public class DebugDialog extends Dialog {
    /**
     * Index i here must match index i of ENV_KEYS and of the current array in onCreate.
     */
    private static final int[] ENV_BUTTONS = {R.id.gov_debug_rb_release, R.id.gov_debug_rb_pre,
            R.id.gov_debug_rb_daily, R.id.gov_debug_rb_test};
    private static final String[] ENV_KEYS = {EnvUtil.KEY_RELEASE, EnvUtil.KEY_PRE, EnvUtil.KEY_DAILY, EnvUtil.KEY_TEST};

    public DebugDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gov_debug_dialog_layout);
        RadioGroup envGroup = findViewById(R.id.gov_debug_rg_env);
        // Same order as ENV_BUTTONS; if several are true the last one checked wins, and if none
        // is, no button starts checked.
        boolean[] current = {EnvUtil.isRelease(), EnvUtil.isPre(), EnvUtil.isDaily(), EnvUtil.isTest()};
        for (int i = 0; i < ENV_BUTTONS.length; i++) {
            if (current[i]) {
                envGroup.check(ENV_BUTTONS[i]);
            }
        }
        // Set after the initial check, so showing the current environment does not fire a switch.
        envGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < ENV_BUTTONS.length; i++) {
                    if (ENV_BUTTONS[i] == checkedId) {
                        // The environment is stored before listeners are told, so a listener that
                        // asks EnvUtil already sees the new one.
                        EnvUtil.setEnv(ENV_KEYS[i]);
                        DebugServiceHelper.notifyEnvChanged(ENV_KEYS[i]);
                    }
                }
            }
        });
        final EditText toolUrl = findViewById(R.id.gov_debug_et_tool_url);
        findViewById(R.id.gov_debug_btn_tool_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String url = toolUrl.getText().toString().trim();
                final IDebugToolService debugTool = ServiceManager.getInstance().getService(IDebugToolService.class.getName());
                // An empty address or no registered debug tool does nothing and leaves the dialog
                // open.
                if (TextUtils.isEmpty(url) || debugTool == null) {
                    return;
                }
                // Connecting waits for the handshake: off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        debugTool.init(url);
                    }
                }).start();
                // Dismisses at once, without waiting for init to finish.
                dismiss();
            }
        });
    }
}
