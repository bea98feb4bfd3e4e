/*
 * Builds a Dialog in the MyCustomDialog style from the dialog_confirm_with_title layout, without
 * showing it, and fills its title, message and button labels. Each button dismisses the dialog
 * before calling its CallBack method.
 */
package com.alibaba.gov.android.library.yiwangban.meeting.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.alibaba.gov.android.library.yiwangban.meeting.R;

/**
 * A confirm dialog with a title, a message and two buttons.
 */
public class DialogUtils {
    private static final DialogUtils INSTANCE = new DialogUtils();

    public interface CallBack {
        void onConfirm();

        void onCancel();
    }

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The caller must show the returned dialog, and callBack must not be null, because both click
     * handlers call it.
     */
    public Dialog getConfirmDialog(Context context, String title, String msg, String cancel, String ok, final CallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.MyCustomDialog);
        dialog.setContentView(R.layout.dialog_confirm_with_title);
        ((TextView) dialog.findViewById(R.id.dialog_title_tv)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_content_tv)).setText(msg);
        TextView cancelView = dialog.findViewById(R.id.cancel_tv);
        cancelView.setText(cancel);
        cancelView.setOnClickListener(v -> {
            dialog.dismiss();
            callBack.onCancel();
        });
        TextView okView = dialog.findViewById(R.id.confirm_tv);
        okView.setText(ok);
        // Only the two buttons reach the CallBack, so cancelling the dialog by other means calls
        // neither method.
        okView.setOnClickListener(v -> {
            dialog.dismiss();
            callBack.onConfirm();
        });
        return dialog;
    }
}
