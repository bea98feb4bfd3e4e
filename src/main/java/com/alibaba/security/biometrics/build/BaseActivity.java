/*
 * Ties a face screen to its request. onCreate looks up the AuthContext stored under the concrete
 * screen class's name. notifySuccess and notifyResult send the outcome as a local broadcast whose
 * action is the processor name from the launching intent. The broadcast carries the success flag,
 * the code, and the result only if it is a Bundle; other result types are dropped. showDialog
 * builds the alert dialogs the screens use.
 */
package com.alibaba.security.biometrics.build;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.auth.processor.AuthActivityProcessor;

/**
 * Base of the face screens: finds the request's AuthContext (stored under the screen's class name)
 * and reports the outcome to the processor that started it, by a local broadcast under the
 * processor's name (extra K_PROCESSOR_NAME).
 */
public class BaseActivity extends Activity {
    public static final String K_RESULT_SUCCESS = "K_RESULT_SUCCESS";
    public static final String K_RESULT_CODE = "K_RESULT_CODE";
    public static final String K_RESULT = "K_RESULT";

    protected AuthContext authContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() gives the concrete subclass, so each screen type looks up under its own key.
        authContext = AuthActivityProcessor.findAuthContext(getClass().getName());
    }

    protected void notifySuccess(Object result) {
        send(true, 0, result);
    }

    protected void notifyResult(int code, Object result) {
        send(false, code, result);
    }

    private void send(boolean success, int code, Object result) {
        String processorName = getIntent().getStringExtra("K_PROCESSOR_NAME");
        // Without a processor name there is no action to address, so the outcome is not sent.
        if (processorName == null) {
            return;
        }
        Intent intent = new Intent(processorName);
        intent.putExtra(K_RESULT_SUCCESS, success);
        intent.putExtra(K_RESULT_CODE, code);
        if (result instanceof Bundle) {
            intent.putExtra(K_RESULT, (Bundle) result);
        }
        // A local broadcast, so only receivers registered in this app's process see it.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    protected void showDialog(int iconId, String title, String message, String ok, DialogInterface.OnClickListener okListener,
                              String cancel, DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, okListener)
                .setNegativeButton(cancel, cancelListener)
                .setCancelable(cancelable);
        // An id of zero or less means no icon.
        if (iconId > 0) {
            builder.setIcon(iconId);
        }
        builder.show();
    }
}
