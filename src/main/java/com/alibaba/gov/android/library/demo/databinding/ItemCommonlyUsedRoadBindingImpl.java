/*
 * Wires the item_commonly_used_road views and accepts a Road through setRoad or setVariable with
 * BR.road. The three child views are found through the id table and the card root through its tag,
 * all placed in a four-slot array. setRoad stores the road for getRoad. executeBindings only
 * clears the pending flags, so the views keep what the layout gives them.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.gov.android.library.demo.BR;
import com.alibaba.gov.android.library.demo.R;
import com.amap.api.services.road.Road;

public class ItemCommonlyUsedRoadBindingImpl extends ItemCommonlyUsedRoadBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each child is found by resource id and placed in the given slot; slot 0 is left for the
        // root.
        sViewsWithIds.put(R.id.ccv_start_point, 1);
        sViewsWithIds.put(R.id.ccv_end_point, 2);
        sViewsWithIds.put(R.id.tv_leave, 3);
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    /**
     * -1L keeps the binding pending until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemCommonlyUsedRoadBindingImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Four slots: the root plus the three ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCommonlyUsedRoadBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The table put ccv_end_point in slot 2 and ccv_start_point in slot 1, matching the base
        // constructor's end-then-start order.
        super(bindingComponent
            , root
            , 0
            , (com.alibaba.gov.android.library.demo.view.ColorCircleView) bindings[2]
            , (com.alibaba.gov.android.library.demo.view.ColorCircleView) bindings[1]
            , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a first pass pending, so hasPendingBindings reports true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.road is accepted; any other id returns false and changes nothing.
        if (BR.road == variableId) {
            setRoad((Road) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRoad(@Nullable Road road) {
        // Only the field is written here; no dirty bit is set and no rebind is requested.
        this.mRoad = road;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags makes hasPendingBindings return false after the pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so field changes never schedule a rebind.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): road
        flag 1 (0x2L): null
    flag mapping end*/
}
