/*
 * Finds the views of provider_joined_layout in one pass, hands the two id-tagged text views to the
 * parent constructor and keeps the root ConstraintLayout privately. setVariable stores nothing and
 * onFieldChange reports no change, so the only state is a dirty flag. invalidateAll sets that flag
 * during construction and requests a rebind, and executeBindings clears it without writing to any
 * view.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public class ProviderJoinedLayoutBindingImpl extends ProviderJoinedLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 of the array from mapBindings is the root, so ids start at 1, and the constructor
        // reads the views back by these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_user_initials, 1);
        sViewsWithIds.put(R.id.tv_text_msg, 2);
    }
    /**
     * Starts at -1 so the binding counts as pending from the start. It is read and written only
     * inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    public ProviderJoinedLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 3 sizes the bindings array for the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProviderJoinedLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slot 2 (tv_text_msg) becomes tvTextMsg
        // and slot 1 becomes tvUserInitials.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the dirty bit under the lock, then requests the rebind after releasing it.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any id and value without storing anything and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No values are pushed to the views; clearing the flag is what makes
            // hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
}
