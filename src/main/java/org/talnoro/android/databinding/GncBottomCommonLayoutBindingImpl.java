/*
 * Concrete binding for gnc_bottom_common_layout with a ConstraintLayout root. mapBindings collects
 * the views into an array by id, and the private constructor passes them on to
 * GncBottomCommonLayoutBinding. No variables or observable fields exist, so invalidateAll and
 * executeBindings only set and clear the pending flag.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

@SuppressWarnings("unused")
public class GncBottomCommonLayoutBindingImpl extends GncBottomCommonLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for mapBindings. The root sits in slot 0, so six ids plus the root give the
        // 7 slots requested in the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gncIvIcon, 1);
        sViewsWithIds.put(R.id.gncTvTitle, 2);
        sViewsWithIds.put(R.id.gncTvDescription, 3);
        sViewsWithIds.put(R.id.gncTvCost, 4);
        sViewsWithIds.put(R.id.gncActionButton, 5);
        sViewsWithIds.put(R.id.gncActionAnotherButton, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * A nonzero start value makes hasPendingBindings true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public GncBottomCommonLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GncBottomCommonLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in superclass parameter order. For example, gncActionAnotherButton comes
        // first but reads slot 6, and gncIvIcon reads slot 1.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (Button) bindings[5]
            , (ImageView) bindings[1]
            , (TextViewCF) bindings[4]
            , (TextViewCF) bindings[3]
            , (TextViewCF) bindings[2]
            );
        // The root ConstraintLayout in slot 0 has its tag cleared after mapping. The binding is
        // then stored on the root view, and a first pass is requested.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock because executeBindings, which clears it, may run on another
                // thread.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no layout variables, the id and value are ignored and the result is true for any
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, since the field count passed to super is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass resets the flag and sets nothing on the views.
            mDirtyFlags = 0;
        }
    }
}
