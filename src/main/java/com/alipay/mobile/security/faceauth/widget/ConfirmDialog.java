/*
 * Builds and shows a styled confirmation dialog from a layout with an icon area, two message lines
 * and two buttons. The Builder collects texts and listeners through chained setters, and show sets
 * the layout, hides what was left unset, wires the buttons and displays the dialog in one step.
 */
package com.alipay.mobile.security.faceauth.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.mobile.security.faceauth.R;

/**
 * 检测页的确认对话框：一到两行提示、可选图标、确定/取消按钮
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        // Applies the ConfirmDialog theme from the app's style resources.
        super(context, R.style.ConfirmDialog);
    }

    /**
     * Each setter returns the Builder so calls chain; fields left unset stay null, and show hides
     * the matching views.
     */
    public static class Builder {
        private final Context mContext;
        private String mMessage;
        private String mMessage2;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;
        /**
         * False by default, so the icon area stays hidden unless showIcons(true) is called.
         */
        private boolean mShowIcons;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage2(String message) {
            mMessage2 = message;
            return this;
        }

        /**
         * A null text hides the button even when a listener is given; a null listener with text
         * gives a button that only dismisses.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder showIcons(boolean show) {
            mShowIcons = show;
            return this;
        }

        /**
         * Builds and shows the dialog. A button without text is hidden; a press dismisses the
         * dialog and then tells its listener.
         */
        public ConfirmDialog show() {
            final ConfirmDialog dialog = new ConfirmDialog(mContext);
            // The content view must be set before the lookups below, which find their views in
            // this layout.
            dialog.setContentView(R.layout.face_confirm_dialog);
            // The layout must contain every id used here, or these calls throw
            // NullPointerException.
            dialog.findViewById(R.id.face_dialog_icons).setVisibility(mShowIcons ? View.VISIBLE : View.GONE);
            setText((TextView) dialog.findViewById(R.id.face_dialog_message), mMessage);
            setText((TextView) dialog.findViewById(R.id.face_dialog_message2), mMessage2);
            bind(dialog, (Button) dialog.findViewById(R.id.face_dialog_positive), mPositiveText,
                    mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, (Button) dialog.findViewById(R.id.face_dialog_negative), mNegativeText,
                    mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            // Returned already showing, so the caller can keep it and dismiss it later.
            dialog.show();
            return dialog;
        }

        /**
         * Messages hide on null or empty text, while buttons hide only on null, so an empty button
         * label still shows a blank button.
         */
        private static void setText(TextView view, String text) {
            if (text == null || text.length() == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text);
            }
        }

        private static void bind(final ConfirmDialog dialog, Button button, String text,
                                 final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        // which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener can serve
                        // both buttons and tell them apart.
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
