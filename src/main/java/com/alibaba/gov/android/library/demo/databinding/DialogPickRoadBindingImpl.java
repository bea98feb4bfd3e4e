/*
 * Connects the pick-road dialog layout to its binding. mapBindings fills a five-slot array: the
 * root LinearLayout at 0 and the four listed views at 1 to 4. The private constructor hands those
 * four to the superclass fields. A single dirty flag then drives rebinding: invalidateAll sets it
 * and requests a rebind, hasPendingBindings reads it, and executeBindings takes and clears it
 * under the lock.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.alibaba.gov.android.library.demo.R;

public class DialogPickRoadBindingImpl extends DialogPickRoadBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers fix the constructor's casts. Slot 1 must be a LinearLayout, slot 2 a
        // RecyclerView, and slots 3 and 4 TextViews, or the casts throw ClassCastException.
        sViewsWithIds.put(R.id.ll_start_guide, 1);
        sViewsWithIds.put(R.id.rv_road, 2);
        sViewsWithIds.put(R.id.tv_confirm, 3);
        sViewsWithIds.put(R.id.tv_pass_time, 4);
    }

    private final android.widget.LinearLayout mboundView0;

    public DialogPickRoadBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogPickRoadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.support.v7.widget.RecyclerView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag leaves the root tagged with this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
