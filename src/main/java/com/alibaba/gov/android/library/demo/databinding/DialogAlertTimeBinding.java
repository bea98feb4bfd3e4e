/*
 * A binding for the dialog_alert_time layout that holds its three TimeView children and the
 * confirm TextView as final fields, each set once in the constructor. Every inflate and bind
 * overload ends in a ViewDataBinding call that passes R.layout.dialog_alert_time. The shorter
 * overloads supply the default component from DataBindingUtil, and callers obtain the binding
 * through these static methods.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.gov.android.library.demo.R;
import com.alibaba.gov.android.library.demo.view.TimeView;

public abstract class DialogAlertTimeBinding extends ViewDataBinding {
    public final TimeView time1;
    public final TimeView time2;
    public final TimeView time3;
    public final TextView tvConfirm;

    protected DialogAlertTimeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TimeView time1
        , TimeView time2
        , TimeView time3
        , TextView tvConfirm
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.time1 = time1;
        this.time2 = time2;
        this.time3 = time3;
        this.tvConfirm = tvConfirm;
    }

    /**
     * When attachToRoot is true, the inflated layout is added to root.
     */
    public static DialogAlertTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The deprecated overloads take an explicit binding component; the others pass the default one
     * to them.
     */
    @Deprecated
    public static DialogAlertTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (DialogAlertTimeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_alert_time, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the root view.
     */
    public static DialogAlertTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAlertTimeBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (DialogAlertTimeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_alert_time, null, false, bindingComponent);
    }

    /**
     * Binds a view already inflated from dialog_alert_time instead of inflating a new one.
     */
    public static DialogAlertTimeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAlertTimeBinding bind(View view, Object bindingComponent) {
        return (DialogAlertTimeBinding)bind(bindingComponent, view, R.layout.dialog_alert_time);
    }
}
