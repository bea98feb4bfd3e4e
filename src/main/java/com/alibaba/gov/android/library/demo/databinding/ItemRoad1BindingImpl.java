/*
 * Locates the seven child views of item_road1 by id, plus the ConstraintLayout root by tag, in an
 * eight-slot array and hands them to the base constructor. With no variables, one dirty flag 0x1
 * marks a pending pass, and executeBindings only clears it.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.gov.android.library.demo.R;

public class ItemRoad1BindingImpl extends ItemRoad1Binding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id fixes a slot. For example, tv_distance goes to slot 4, which the constructor
        // below passes as the tvDistance argument.
        sViewsWithIds.put(R.id.iv_pick, 1);
        sViewsWithIds.put(R.id.tv_tag, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.tv_distance, 4);
        sViewsWithIds.put(R.id.iv_traffic_light, 5);
        sViewsWithIds.put(R.id.tv_traffic_light, 6);
        sViewsWithIds.put(R.id.line, 7);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * -1L keeps the binding pending until the constructor's invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemRoad1BindingImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Eight slots: slot 0 for the root and 1 to 7 for the ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemRoad1BindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent
            , root
            , 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
        );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a first pass pending so hasPendingBindings is true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, since no variables exist.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock is the whole pass; the views are left as inflated.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
