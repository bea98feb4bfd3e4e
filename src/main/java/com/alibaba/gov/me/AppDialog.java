/*
 * Builds notice dialogs through one process-wide instance: alert, confirm and check fill in button
 * labels from string resources when none are given and construct a DefaultConfirmDialog. That
 * dialog keeps the title, message, labels and callbacks in fields until onCreate inflates the
 * layout and binds them to its views. None of these methods shows the dialog; the caller gets it
 * back and must show it. Each button dismisses the dialog before calling its listener.
 */
package com.alibaba.gov.me;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.gov.android.usercenter.R;

/**
 * 通知Dialog
 */
public class AppDialog {

    /**
     * Returns the single instance held by AppDialogHolder, which the JVM creates when the holder
     * class is first initialized.
     */
    public static AppDialog getInstance() {
        return AppDialogHolder.INSTANCE;
    }

    /**
     * One-button dialog: passing null as the cancel label and listener makes DefaultConfirmDialog
     * hide the cancel button. A null or empty btnName falls back to R.string.str_confirm.
     */
    public Dialog alert(final Context context,
                        String title,
                        CharSequence msg,
                        String btnName,
                        final OnPositiveBtnClickedListener listener) {
        if (TextUtils.isEmpty(btnName)) {
            btnName = context.getResources().getString(R.string.str_confirm);
        }
        return new DefaultConfirmDialog(context, title, msg,
                btnName, listener, null, null);
    }

    /**
     * Two-button dialog; both labels fall back to R.string.str_confirm and R.string.str_cancel
     * when null or empty, so the cancel button is always shown here.
     */
    public Dialog confirm(final Context context,
                          String title,
                          CharSequence msg,
                          String confirmBtnName,
                          final OnPositiveBtnClickedListener positiveBtnClickedListener,
                          String cancelBtnName,
                          final OnNegativeBtnClickedListener negativeBtnClickedListener) {
        if (TextUtils.isEmpty(confirmBtnName)) {
            confirmBtnName = context.getResources().getString(R.string.str_confirm);
        }
        if (TextUtils.isEmpty(cancelBtnName)) {
            cancelBtnName = context.getResources().getString(R.string.str_cancel);
        }
        return new DefaultConfirmDialog(context, title, msg,
                confirmBtnName, positiveBtnClickedListener, cancelBtnName, negativeBtnClickedListener);
    }

    /**
     * Builds exactly the same dialog as confirm does for the same arguments.
     */
    public Dialog check(final Context context,
                        String title,
                        CharSequence msg,
                        String confirmBtnName,
                        final OnPositiveBtnClickedListener positiveBtnClickedListener,
                        String cancelBtnName,
                        final OnNegativeBtnClickedListener negativeBtnClickedListener) {
        if (TextUtils.isEmpty(confirmBtnName)) {
            confirmBtnName = context.getResources().getString(R.string.str_confirm);
        }
        if (TextUtils.isEmpty(cancelBtnName)) {
            cancelBtnName = context.getResources().getString(R.string.str_cancel);
        }
        return new DefaultConfirmDialog(context, title, msg,
                confirmBtnName, positiveBtnClickedListener, cancelBtnName, negativeBtnClickedListener);
    }

    /**
     * Called after the confirm button has dismissed the dialog.
     */
    public interface OnPositiveBtnClickedListener {
        void onClicked();
    }

    /**
     * Called after the cancel button has dismissed the dialog.
     */
    public interface OnNegativeBtnClickedListener {
        void onClicked();
    }

    /**
     * Holds the content in fields because the views exist only once onCreate has inflated the
     * layout; the fields are read there and bound to the views.
     */
    static class DefaultConfirmDialog extends Dialog {

        private OnPositiveBtnClickedListener mPositiveBtnClickedListener;

        private OnNegativeBtnClickedListener mNegativeBtnClickedListener;

        private String mTitle;

        private CharSequence mMessage;

        private String mPositiveBtnName;

        private String mNegativeBtnName;

        public DefaultConfirmDialog(Context context,
                                    String title,
                                    CharSequence message,
                                    String positiveBtnName,
                                    OnPositiveBtnClickedListener positiveBtnClickedListener,
                                    String negativeBtnName,
                                    OnNegativeBtnClickedListener negativeBtnClickedListener) {
            // Applies R.style.AppDialog_Confirm as the theme when the caller gives none.
            this(context, title, message, positiveBtnName, positiveBtnClickedListener, negativeBtnName, negativeBtnClickedListener, R.style.AppDialog_Confirm);
        }

        public DefaultConfirmDialog(Context context,
                                    String title,
                                    CharSequence message,
                                    String positiveBtnName,
                                    OnPositiveBtnClickedListener positiveBtnClickedListener,
                                    String negativeBtnName,
                                    OnNegativeBtnClickedListener negativeBtnClickedListener,
                                    int styleId) {
            // Delegates to the theme constructor first, since a this(...) call must come first in
            // a constructor; the fields are assigned after it.
            this(context, styleId);
            mTitle = title;
            mMessage = message;
            mPositiveBtnName = positiveBtnName;
            mNegativeBtnName = negativeBtnName;
            mNegativeBtnClickedListener = negativeBtnClickedListener;
            mPositiveBtnClickedListener = positiveBtnClickedListener;
        }

        /**
         * Leaves every field null; onCreate then hides the title and cancel button, shows an empty
         * message and confirm label, and the buttons only dismiss.
         */
        public DefaultConfirmDialog(Context context) {
            super(context);
        }

        public DefaultConfirmDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.uc_core_dialog_confirm_default);

            TextView tvTitle = findViewById(R.id.tv_dialog_title);
            tvTitle.setText(mTitle);
            // Hides the title view when mTitle is null or empty.
            tvTitle.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);

            TextView tvContent = findViewById(R.id.tv_dialog_content);
            tvContent.setText(mMessage);

            TextView tvOk = findViewById(R.id.tv_dialog_ok);
            tvOk.setText(mPositiveBtnName);
            // Dismisses first and then calls the listener if one was given; with a null listener
            // the button only closes the dialog.
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mPositiveBtnClickedListener != null) {
                        mPositiveBtnClickedListener.onClicked();
                    }
                }
            });

            TextView tvCancel = findViewById(R.id.tv_dialog_cancel);
            tvCancel.setText(mNegativeBtnName);
            // Visibility follows the label: alert passes null, so the button is hidden, while
            // confirm and check always supply a label.
            tvCancel.setVisibility(TextUtils.isEmpty(mNegativeBtnName) ? View.GONE : View.VISIBLE);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mNegativeBtnClickedListener != null) {
                        mNegativeBtnClickedListener.onClicked();
                    }
                }
            });
        }
    }

    /**
     * Holder whose static field is created on first access, giving a lazily built single instance
     * without explicit locking.
     */
    public static class AppDialogHolder {
        public static final AppDialog INSTANCE = new AppDialog();
    }
}
