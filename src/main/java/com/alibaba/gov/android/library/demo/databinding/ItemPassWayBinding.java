/*
 * Exposes the two text views of the item_pass_way layout. There is no bound variable, so callers
 * set the texts directly on tvLabel and tvName. Every static inflate and bind overload ends in
 * inflateInternal or the base bind with R.layout.item_pass_way. They use DataBindingUtil's default
 * component when none is passed.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.gov.android.library.demo.R;

public abstract class ItemPassWayBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvName;

    /**
     * The subclass passes slots 1 and 2 here in label-then-name order, matching its id table.
     */
    protected ItemPassWayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvLabel
        , TextView tvName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLabel = tvLabel;
        this.tvName = tvName;
    }
    @NonNull
    public static ItemPassWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ItemPassWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because this layout id maps to this binding type.
        return (ItemPassWayBinding)inflateInternal(inflater, R.layout.item_pass_way, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemPassWayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ItemPassWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the root's layout parameters are not applied until it is added to a
        // container.
        return (ItemPassWayBinding)inflateInternal(inflater, R.layout.item_pass_way, null, false, bindingComponent);
    }
    @NonNull
    public static ItemPassWayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ItemPassWayBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must come from item_pass_way for the cast to succeed.
        return (ItemPassWayBinding)bind(bindingComponent, view, R.layout.item_pass_way);
    }
}
