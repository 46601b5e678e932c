/*
 * Binds the location map screen layout: a root LinearLayout holding two included layouts, a
 * toolbar and the map content, each with its own child binding. The constructor maps the view tree
 * into three slots and passes the two child bindings to the base class. It then registers both
 * children as contained bindings and marks everything dirty. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to both children, so this binding answers for
 * the whole tree. No variables are bound, so a rebind only clears the dirty bits and runs the
 * children.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.talnoro.android.BR;
import org.talnoro.android.R;

public class ActivityLocationmapBindingImpl extends ActivityLocationmapBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 3 matches the three binding slots: the root at 0, the toolbar include at 1 and
        // the content include at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The view in slot 0 holds two includes; the tag, slot and layout arrays are read by
        // position, so toolbar pairs with slot 1 and activity_locationmap_content with slot 2.
        sIncludes.setIncludes(0,
            new String[] {"toolbar", "activity_locationmap_content"},
            new int[] {1, 2},
            new int[] {R.layout.toolbar, R.layout.activity_locationmap_content});
        // No view here is found by id alone; every slot comes from the root or an include.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLocationmapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 3, which must equal the IncludedLayouts
        // size above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityLocationmapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, one per child binding, matching ids 0 and 1
        // in onFieldChange; the casts follow the base constructor's argument order, so slot 2
        // comes before slot 1.
        super(bindingComponent, root, 2
            , (org.talnoro.android.databinding.ActivityLocationmapContentBinding) bindings[2]
            , (org.talnoro.android.databinding.ToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout-assigned tag once mapBindings has used it to find this view.
        this.mboundView0.setTag(null);
        // Registers each child so it is rebound as part of this binding.
        setContainedBinding(this.locationmapContentLayout);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Marks everything dirty so the first pass binds the whole tree.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, the full-rebind bit; the child bits stay clear because the
                // children are invalidated directly below.
                mDirtyFlags = 0x4L;
        }
        toolbarLayout.invalidateAll();
        locationmapContentLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked first, then each child; pending work in either child counts as
            // pending here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (locationmapContentLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
                // Ignores both arguments and reports true for every id.
                return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Both children get the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        this.locationmapContentLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the toolbar and 1 the content, as in the flag mapping; any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((org.talnoro.android.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeLocationmapContentLayout((org.talnoro.android.databinding.ActivityLocationmapContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(org.talnoro.android.databinding.ToolbarBinding ToolbarLayout, int fieldId) {
        // Only a whole-binding change (BR._all) sets the bit; any other field id is reported as
        // not handled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
            return false;
    }
    private boolean onChangeLocationmapContentLayout(org.talnoro.android.databinding.ActivityLocationmapContentBinding LocationmapContentLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
            return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bits are cleared before the children run, so a change raised during their pass
            // sets a bit again rather than being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(locationmapContentLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): locationmapContentLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
