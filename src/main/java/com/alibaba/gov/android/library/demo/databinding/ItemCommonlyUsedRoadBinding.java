/*
 * Holds the two ColorCircleView markers and the text view of the item_commonly_used_road layout,
 * together with a bindable Road. The concrete subclass defines setRoad. Static factories inflate
 * that layout or bind an existing view through inflateInternal or the base bind. They use the
 * default component when none is given.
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
import com.alibaba.gov.android.library.demo.view.ColorCircleView;
import com.amap.api.services.road.Road;

public abstract class ItemCommonlyUsedRoadBinding extends ViewDataBinding {
    @NonNull
    public final ColorCircleView ccvEndPoint;
    @NonNull
    public final ColorCircleView ccvStartPoint;
    @NonNull
    public final TextView tvLeave;
    @Bindable
    protected Road mRoad;

    /**
     * The parameter order is end marker, start marker, text view; the subclass passes slots 2, 1
     * and 3 in that order, so the two must change together.
     */
    protected ItemCommonlyUsedRoadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ColorCircleView ccvEndPoint
        , ColorCircleView ccvStartPoint
        , TextView tvLeave
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ccvEndPoint = ccvEndPoint;
        this.ccvStartPoint = ccvStartPoint;
        this.tvLeave = tvLeave;
    }
    /**
     * The subclass decides how the road is stored and whether the views react to it.
     */
    public abstract void setRoad(@Nullable Road road);

    @Nullable
    public Road getRoad() {
        // Returns the road last stored, or null if none was set.
        return mRoad;
    }

    @NonNull
    public static ItemCommonlyUsedRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the four-argument overload is deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ItemCommonlyUsedRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because this layout id maps to this binding type.
        return (ItemCommonlyUsedRoadBinding)inflateInternal(inflater, R.layout.item_commonly_used_road, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCommonlyUsedRoadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ItemCommonlyUsedRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the root card's layout parameters are not applied until the view is
        // added to a container.
        return (ItemCommonlyUsedRoadBinding)inflateInternal(inflater, R.layout.item_commonly_used_road, null, false, bindingComponent);
    }
    @NonNull
    public static ItemCommonlyUsedRoadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ItemCommonlyUsedRoadBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must have been inflated from item_commonly_used_road, or the cast fails.
        return (ItemCommonlyUsedRoadBinding)bind(bindingComponent, view, R.layout.item_commonly_used_road);
    }
}
