/*
 * Declares the text view and the bindable Car for the item_commonly_used layout, and leaves setCar
 * to the subclass that pushes the car into tvUsed. Every static inflate and bind overload ends in
 * inflateInternal or the base bind with that layout id. The overloads without a component supply
 * DataBindingUtil's default one.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.gov.android.library.demo.R;
import com.alibaba.gov.android.library.demo.bean.Car;

public abstract class ItemCommonlyUsedBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvUsed;
    @Bindable
    protected Car mCar;

    protected ItemCommonlyUsedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvUsed
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvUsed = tvUsed;
    }
    /**
     * Implementations must store the car and schedule a rebind so tvUsed follows it.
     */
    public abstract void setCar(@Nullable Car car);

    @Nullable
    public Car getCar() {
        // Returns the last car set, or null before any setCar.
        return mCar;
    }

    @NonNull
    public static ItemCommonlyUsedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ItemCommonlyUsedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only because this layout id maps to this binding type.
        return (ItemCommonlyUsedBinding)inflateInternal(inflater, R.layout.item_commonly_used, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCommonlyUsedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ItemCommonlyUsedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the root element's layout parameters are not applied until
        // the view is added to a container.
        return (ItemCommonlyUsedBinding)inflateInternal(inflater, R.layout.item_commonly_used, null, false, bindingComponent);
    }
    @NonNull
    public static ItemCommonlyUsedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ItemCommonlyUsedBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view; the view must come from item_commonly_used for the cast
        // to hold.
        return (ItemCommonlyUsedBinding)bind(bindingComponent, view, R.layout.item_commonly_used);
    }
}
