/*
 * Wires an inflated item_tab view tree into ItemTabBinding. mapBindings fills a three-slot array
 * with the root ConstraintLayout and the two children found by id. The constructor passes those
 * children up, clears the root's tag and requests a first rebind. No variables or observable
 * fields are bound, so the only state is the dirty-flag word, read and reset under the instance
 * lock.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.gov.android.library.demo.R;

public class ItemTabBindingImpl extends ItemTabBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers for iv_tab and tv_name; they must match the indices cast in the private
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_tab, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
    }

    private final ConstraintLayout mboundView0;

    public ItemTabBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus two mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Single dirty bit 0x1; requestRebind later runs executeBindings, which clears it
                // and lets hasPendingBindings return false.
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
        // No variables are declared here; every id reports true.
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

    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
