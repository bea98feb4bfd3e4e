/*
 * Shows a Vehicle's plate number and type in two text views of a list item. The vehicle arrives
 * through setCar or through setVariable with the BR.car id. Setting it ORs flag 0x1 into
 * mDirtyFlags and asks for a rebind, and invalidateAll sets flag 0x2. executeBindings takes and
 * clears the flags under the object lock, then rewrites both texts when either flag is set.
 * mapBindings fills a four-slot view array: slot 0 is the root layout, slots 1 and 2 are the text
 * views, and slot 3 is the image view found by id.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.gov.android.library.demo.BR;
import com.alibaba.gov.android.library.demo.R;
import com.alibaba.gov.android.library.demo.bean.Vehicle;

public class ItemCarInfoBindingImpl extends ItemCarInfoBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The image view has no binding expression, so it is found by its resource id and stored
        // in slot 3 of the bindings array.
        sViewsWithIds.put(R.id.imageView, 3);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Starting with every bit set (-1L) means the binding counts as pending until the
     * constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemCarInfoBindingImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Four is the size of the bindings array, so indices 0 to 3 are the only valid slots
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCarInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent
            , root
            , 0
            , (android.widget.ImageView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[0]
        );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // The tag was only needed to locate this view during mapBindings, so it is cleared once
        // the view is held in a field.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.parentView.setTag(null);
        setRootTag(root);
        // Forces a first pass so the texts are set even if setCar is never called; with no vehicle
        // both become null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 already forces every expression to be
                // re-read.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1L.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the car variable is known; any other id leaves the binding untouched and returns
        // false.
        if (BR.car == variableId) {
            setCar((Vehicle) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCar(@Nullable Vehicle car) {
        this.mCar = car;
        synchronized(this) {
            // ORing keeps a pending 0x2 from invalidateAll, so both reasons survive until the next
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.car);
        // Schedules a pass rather than running it now; several setCar calls before it runs only OR
        // the same bit and collapse into one pass.
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setCar on another thread during the view
            // writes sets the bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // car
        com.alibaba.gov.android.library.demo.bean.Vehicle car = mCar;
        java.lang.String localizedVhcPlateNumber1 = null;
        java.lang.String carVhcType = null;

        // 0x3 covers both car (0x1) and invalidate (0x2). For example, after construction
        // dirtyFlags is 0x2, so the car is still read; it is null, and both texts receive null.
        if ((dirtyFlags & 0x3L) != 0) {
                    // read car.vhcPlateNumber
                    localizedVhcPlateNumber1 = ((car) != (null)) ? (car.getVhcPlateNumber()) : (null);
                    // read car.vhcType
                    carVhcType = ((car) != (null)) ? (car.getVhcType()) : (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, localizedVhcPlateNumber1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, carVhcType);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given a local field count of 0, so no observed field exists and this never
        // causes a rebind.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): car
        flag 1 (0x2L): null
    flag mapping end*/
}
