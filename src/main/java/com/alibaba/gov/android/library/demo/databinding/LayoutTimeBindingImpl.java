/*
 * Fills LayoutTimeBinding from an inflated layout_time tree. mapBindings returns nine slots, with
 * the root LinearLayout at index 0 and text1 to text8 at 1 through 8. The constructor passes them
 * up in that order, clears the root's tag, links the binding to the root and requests a first
 * rebind. No variables or observable fields are bound, so the dirty-flag word, guarded by the
 * instance lock, is the only state.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.gov.android.library.demo.R;

public class LayoutTimeBindingImpl extends LayoutTimeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table; slot 0 is reserved for the root, so the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text1, 1);
        sViewsWithIds.put(R.id.text2, 2);
        sViewsWithIds.put(R.id.text3, 3);
        sViewsWithIds.put(R.id.text4, 4);
        sViewsWithIds.put(R.id.text5, 5);
        sViewsWithIds.put(R.id.text6, 6);
        sViewsWithIds.put(R.id.text7, 7);
        sViewsWithIds.put(R.id.text8, 8);
    }

    public LayoutTimeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus eight text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LayoutTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
        );
        // llTime is the root itself (slot 0), so its tag is cleared through that field.
        this.llTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit; executeBindings resets the word to 0, after which
                // hasPendingBindings returns false.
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

    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
