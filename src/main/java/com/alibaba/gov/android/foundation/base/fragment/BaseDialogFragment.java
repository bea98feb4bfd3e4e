/*
 * Base dialog fragment that inflates a subclass layout, then runs initViews and setListeners from
 * onViewCreated. Once the activity is created, it configures the dialog window from overridable
 * hooks: background, then size and gravity, then cancelability. Size and gravity are skipped in
 * full-screen mode, which instead picks a full-screen theme. show only proceeds when the fragment
 * manager exists and has neither saved state nor been destroyed; otherwise it logs an error and
 * the dialog is not shown.
 */
package com.alibaba.gov.android.foundation.base.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alibaba.gov.android.foundation.R;
import com.alibaba.gov.android.foundation.utils.GLog;

public abstract class BaseDialogFragment extends DialogFragment {

    private static final String TAG = "gov_BaseDialogFragment";

    @Override
    public int getTheme() {
        // Zero means no explicit theme, so the default dialog styling applies.
        return needFullScreen() ? R.style.GovFoundationFullScreenDialog : 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWindow();
    }

    private void initWindow() {
        // Window attributes are applied here because the dialog and its window exist by this
        // callback.
        Window window = getDialog().getWindow();
        if (window != null) {
            Drawable background = getBackgroundDrawable();
            if (background != null) {
                window.setBackgroundDrawable(background);
            }
            // In full-screen mode the width, height and gravity hooks are never called.
            if (!needFullScreen()) {
                window.setLayout(getWindowWidth(), getWindowHeight());
                window.setGravity(getWindowGravity());
            }
        }
        // Because cancelable() defaults to false, back presses and outside touches do not dismiss
        // the dialog unless a subclass overrides it.
        setCancelable(cancelable());
    }

    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getDialogLayoutRes(), container, false);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
        setListeners();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing after the manager has saved state would make the fragment transaction commit
        // throw, so that case is logged instead.
        if (manager != null && !manager.isStateSaved() && !manager.isDestroyed()) {
            super.show(manager, tag);
        } else {
            // The message only reports the state-saved flag, so a destroyed manager logs "state
            // saved: false".
            GLog.e(TAG, manager == null ? "fragment can not be null" : "fragment status error, state saved: " + manager.isStateSaved());
        }
    }

    /**
     * 返回DialogFragment的布局
     */
    protected abstract int getDialogLayoutRes();

    /**
     * 是否需要全屏显示Dialog，当值为true的时候getWindowWidth和getWindowHeight函数、getWindowGravity不生效
     */
    protected boolean needFullScreen() {
        return false;
    }



    /**
     * <p>
     * 设置Dialog窗口宽度
     *
     * @return 默认窗口宽度等于内容大小
     */
    protected int getWindowWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * <p>
     * 设置Dialog窗口高度
     *
     * @return 默认窗口高度等于内容大小
     */
    protected int getWindowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    /**
     * 设置对话框的显示的位置
     */
    protected int getWindowGravity() {
        return Gravity.CENTER;
    }


    /**
     * 设置背景
     */
    protected Drawable getBackgroundDrawable() {
        return null;
    }


    protected abstract void initViews(View view, @Nullable Bundle savedInstanceState);

    /**
     * 设置是否可取消
     */
    protected boolean cancelable() {
        return false;
    }

    /**
     * <p>
     * set the listeners.
     */
    protected void setListeners() {

    }





}
