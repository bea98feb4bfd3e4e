/*
 * Base binding for the pick-road dialog layout. It holds four views as final fields: the
 * start-guide LinearLayout, the road RecyclerView, and the confirm and pass-time TextViews. The
 * protected constructor receives them already looked up by a subclass, in that order, so the
 * fields are set once and never change. The static inflate and bind overloads resolve to
 * R.layout.dialog_pick_road and cast the binding they get back.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alibaba.gov.android.library.demo.R;

public abstract class DialogPickRoadBinding extends ViewDataBinding {
    public final LinearLayout llStartGuide;
    public final RecyclerView rvRoad;
    public final TextView tvConfirm;
    public final TextView tvPassTime;

    /**
     * The view arguments must follow the parameter order, because a subclass passes them
     * positionally out of a slot array.
     */
    protected DialogPickRoadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llStartGuide
        , RecyclerView rvRoad
        , TextView tvConfirm
        , TextView tvPassTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llStartGuide = llStartGuide;
        this.rvRoad = rvRoad;
        this.tvConfirm = tvConfirm;
        this.tvPassTime = tvPassTime;
    }

    public static DialogPickRoadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPickRoadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal chooses the binding for the layout id, so the cast holds only for this
        // layout.
        return (DialogPickRoadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_pick_road, root, attachToRoot, bindingComponent);
    }

    public static DialogPickRoadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPickRoadBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (DialogPickRoadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_pick_road, null, false, bindingComponent);
    }

    public static DialogPickRoadBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPickRoadBinding bind(View view, Object bindingComponent) {
        return (DialogPickRoadBinding)bind(bindingComponent, view, R.layout.dialog_pick_road);
    }
}
