/*
 * Connects the four view slots of the map list layout to FragmentMapListBinding, and ties
 * rebinding to the one included dragger binding. The static tables tell mapBindings that the root
 * in slot 0 hosts the include and where the id-bearing views go. The constructor hands the views
 * to the superclass, then calls invalidateAll. mDirtyFlags is read and written under this object's
 * monitor: bit 0x1 marks a dragger change and 0x2 a full rebind. executeBindings clears it and
 * forwards to the dragger binding.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMapListBindingImpl extends FragmentMapListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are four slots: 0 is the root ConstraintLayout, 1 the dragger's binding, and 2 and
        // 3 the views mapped by id below. The count must match the 4 passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"view_map_list_dragger"},
            new int[] {1},
            new int[] {org.talnoro.android.R.layout.view_map_list_dragger});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.talnoro.android.R.id.mapFiltersTextView, 2);
        sViewsWithIds.put(org.talnoro.android.R.id.mapListRecyclerView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentMapListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMapListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the dragger include, handled as id 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (org.talnoro.android.widgets.TextViewCF) bindings[2]
            , (org.talnoro.android.databinding.ViewMapListDraggerBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        setContainedBinding(this.mapListDraggerLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's lookup tag now that mapBindings has found it; setRootTag then stores
        // this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-rebind bit 0x2.
                mDirtyFlags = 0x2L;
        }
        mapListDraggerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding's own flags are read under the lock; the dragger check runs after the lock
        // is released.
        if (mapListDraggerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mapListDraggerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMapListDraggerLayout((org.talnoro.android.databinding.ViewMapListDraggerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMapListDraggerLayout(org.talnoro.android.databinding.ViewMapListDraggerBinding MapListDraggerLayout, int fieldId) {
        // Only fieldId 0 sets 0x1 and returns true to request a rebind. With flags at 0x2 the
        // result is 0x3, and executeBindings resets both bits to 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before forwarding, so a change during the dragger's pass is
            // recorded again instead of lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mapListDraggerLayout);
    }
    /* flag mapping
        flag 0 (0x1L): mapListDraggerLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
