/*
 * Builds the concrete toolbar binding. The constructor walks the inflated tree once, gathers the
 * AppBarLayout root and eight id-carrying views into an array, and hands them to the parent in its
 * parameter order. No variables or expressions are bound. The dirty flags therefore only record a
 * requested rebind, which executeBindings clears without changing any view.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public class ToolbarBindingImpl extends ToolbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the eight ids take slots 1 to 8 and mapBindings gets an array
        // size of 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ghLeftImage, 2);
        sViewsWithIds.put(R.id.action_btn, 3);
        sViewsWithIds.put(R.id.ghtitle, 4);
        sViewsWithIds.put(R.id.two_fa_title, 5);
        sViewsWithIds.put(R.id.message_container, 6);
        sViewsWithIds.put(R.id.messages_container_top_bar, 7);
        sViewsWithIds.put(R.id.messages_toolbar_badge, 8);
    }
    // views
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView0;

    public ToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order. actionBtn comes first but reads slot 3, and
        // toolbar, in slot 1, is passed seventh.
        super(bindingComponent, root, 0
            , (org.talnoro.android.widgets.TextViewCF) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (org.talnoro.android.widgets.TextViewCF) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (org.talnoro.android.widgets.TextViewCF) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (org.talnoro.android.widgets.TextViewCF) bindings[5]
            );
        this.mboundView0 = (com.google.android.material.appbar.AppBarLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on root so a bind on the same view can return it. invalidateAll
        // follows only once all fields are set.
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
            // Nonzero covers both the initial all-ones value of mDirtyFlags and the 0x1 set by
            // invalidateAll. executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
