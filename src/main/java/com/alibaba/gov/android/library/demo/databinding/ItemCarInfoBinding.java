/*
 * Base binding for the car-info list item. It holds the item's ImageView and its ConstraintLayout
 * parent view, plus the Vehicle the item shows. The Vehicle sits in the @Bindable field mCar;
 * getCar reads it back, and it is written only through the abstract setCar that a subclass
 * supplies. The static inflate and bind overloads resolve to R.layout.item_car_info and cast the
 * binding they get.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.gov.android.library.demo.R;
import com.alibaba.gov.android.library.demo.bean.Vehicle;

public abstract class ItemCarInfoBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final ConstraintLayout parentView;

    @Bindable
    protected Vehicle mCar;

    protected ItemCarInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , ConstraintLayout parentView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.parentView = parentView;
    }

    /**
     * Subclasses own the write of mCar; getCar returns whatever reference they stored.
     */
    public abstract void setCar(Vehicle car);

    public Vehicle getCar() {
        return mCar;
    }

    public static ItemCarInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Attaching to root only when attachToRoot is true lets a list parent supply layout params
        // without the item being added at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCarInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemCarInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_car_info, root, attachToRoot, bindingComponent);
    }

    public static ItemCarInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCarInfoBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With no parent, the item's root layout params are not resolved at inflation.
        return (ItemCarInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_car_info, null, false, bindingComponent);
    }

    public static ItemCarInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCarInfoBinding bind(View view, Object bindingComponent) {
        return (ItemCarInfoBinding)bind(bindingComponent, view, R.layout.item_car_info);
    }
}
