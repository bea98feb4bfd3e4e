// Stand-in for the UnionPay TSM SDK's safety keyboard (closed payment SDK): only what the in-tree
// handler UPSaftyKeyboard$1 reads. Show, hide and editor changes reach the listeners through it.
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Looper;

public class UPSaftyKeyboard {
    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    public interface OnEditorChangeListener {
        void onEditorChanged(int index);
    }

    OnShowListener onShowListener;
    OnHideListener onHideListener;
    OnEditorChangeListener onEditorChangeListener;
    int editorIndex;
    private boolean mShowing;
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new UPSaftyKeyboard$1(this));

    public void setOnShowListener(OnShowListener listener) {
        onShowListener = listener;
    }

    public void setOnHideListener(OnHideListener listener) {
        onHideListener = listener;
    }

    public void setOnEditorChangeListener(OnEditorChangeListener listener) {
        onEditorChangeListener = listener;
    }

    public void show() {
        mShowing = true;
        mHandler.sendEmptyMessage(0);
    }

    public void hide() {
        mHandler.sendEmptyMessage(1);
    }

    public void changeEditor(int index) {
        mHandler.obtainMessage(2, index, 0).sendToTarget();
    }

    public boolean isShowing() {
        return mShowing;
    }

    /** After the hide listener: the keyboard is gone. */
    static void access$20200(UPSaftyKeyboard keyboard) {
        keyboard.mShowing = false;
    }
}
