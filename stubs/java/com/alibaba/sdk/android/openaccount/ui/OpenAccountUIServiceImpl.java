package com.alibaba.sdk.android.openaccount.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the OpenAccount SDK's login and password-reset screens and its account service: a
 * dialog with phone and password; accounts live in this process. 登录 checks the password (scenario 1),
 * 注册 creates the account (2), 找回密码 sets a new password (3); each success hands out a fresh
 * authorization code. Closing the dialog reports USER_CANCEL.
 */
public class OpenAccountUIServiceImpl implements OpenAccountUIService {
    /**
     * Accounts live only in this static map and vanish when the process ends, whereas the real SDK
     * keeps them on its server.
     */
    private static final Map<String, String> ACCOUNTS = new HashMap<String, String>();

    @Override
    public void showLogin(Context context, LoginCallback callback) {
        show(context, callback, false);
    }

    @Override
    public void showResetPassword(Context context, LoginCallback callback) {
        show(context, callback, true);
    }

    private void show(Context context, final LoginCallback callback, final boolean resetOnly) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        final EditText phone = new EditText(context);
        phone.setHint("手机号");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        final EditText password = new EditText(context);
        password.setHint(resetOnly ? "新密码" : "密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        final TextView error = new TextView(context);
        panel.addView(phone);
        panel.addView(password);
        panel.addView(error);
        final AlertDialog dlg = new AlertDialog.Builder(context).setTitle(resetOnly ? "找回密码" : "登录").setView(panel).create();
        final boolean[] done = new boolean[1];
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String p = phone.getText().toString().trim();
                String pw = password.getText().toString();
                if (p.length() == 0 || pw.length() == 0) {
                    error.setText("请输入手机号和密码");
                    return;
                }
                int scenario = (Integer) v.getTag();
                synchronized (ACCOUNTS) {
                    String known = ACCOUNTS.get(p);
                    if (scenario == 1 && !pw.equals(known)) {
                        error.setText(known == null ? "账号不存在" : "密码错误");
                        return;
                    }
                    if (scenario == 2 && known != null) {
                        error.setText("该手机号已注册");
                        return;
                    }
                    if (scenario == 3 && known == null) {
                        error.setText("账号不存在");
                        return;
                    }
                    ACCOUNTS.put(p, pw);
                }
                done[0] = true;
                dlg.dismiss();
                // The user id here is just "oa" plus the phone and the authorization code is a
                // random local UUID, whereas the real SDK gets both from its server.
                callback.onSuccess(new OpenAccountSession(scenario, "oa" + p, UUID.randomUUID().toString().replace("-", "")));
            }
        };
        if (resetOnly) {
            panel.addView(button(context, "确定", 3, click));
        } else {
            panel.addView(button(context, "登录", 1, click));
            panel.addView(button(context, "注册", 2, click));
            panel.addView(button(context, "找回密码", 3, click));
        }
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!done[0]) {
                    callback.onFailure(10003, resetOnly ? "OPEN_ACCOUNT_RESET_PASSWORD_CANCEL" : "USER_CANCEL");
                }
            }
        });
        dlg.show();
    }

    private static Button button(Context context, String text, int scenario, View.OnClickListener click) {
        Button b = new Button(context);
        b.setText(text);
        b.setTag(scenario);
        b.setOnClickListener(click);
        return b;
    }
}
