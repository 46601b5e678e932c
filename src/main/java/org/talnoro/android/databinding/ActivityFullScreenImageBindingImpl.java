/*
 * Wires the full-screen image layout's LinearLayout root to its PhotoView and to two included
 * bindings, a toolbar and a progress bar. mapBindings fills a four-slot array from the include
 * table (toolbar at 1 and progress bar at 2, both under the root) and from the id table (image at
 * 3), and the private constructor passes those slots on. Dirty flags, guarded by synchronizing on
 * this, track whole-object changes in the two includes. Invalidation, pending checks, lifecycle
 * owner and execution are all forwarded to both children.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import org.talnoro.android.BR;
import org.talnoro.android.R;

@SuppressWarnings("unchecked")
public class ActivityFullScreenImageBindingImpl extends ActivityFullScreenImageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots in all: root 0, toolbar 1, progress bar 2 and image 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar", "progress_bar"},
            new int[] {1, 2},
            new int[] {R.layout.toolbar,
                R.layout.progress_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Every bit stays set until the constructor's invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityFullScreenImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFullScreenImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching case 0 (toolbar) and case 1 (progress bar) in onFieldChange.
        // The arguments follow the parent's parameter order, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 2
            , (com.github.chrisbanes.photoview.PhotoView) bindings[3]
            , (org.talnoro.android.databinding.ProgressBarBinding) bindings[2]
            , (org.talnoro.android.databinding.ToolbarBinding) bindings[1]
            );
        // Slot 0 is the root, cast to LinearLayout; the cast fails if the layout's root is of
        // another type.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.progressBarLayout);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any child bits with 0x4 alone, then invalidates both children so each
                // rebinds as well.
                mDirtyFlags = 0x4L;
        }
        toolbarLayout.invalidateAll();
        progressBarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Either child still pending makes this binding pending, even when its own flags are zero.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (progressBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        progressBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any id other than 0 or 1 returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((org.talnoro.android.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeProgressBarLayout((org.talnoro.android.databinding.ProgressBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(org.talnoro.android.databinding.ToolbarBinding ToolbarLayout, int fieldId) {
        // Field ids other than BR._all leave the flags untouched and return false; the
        // progress-bar handler below does the same with bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressBarLayout(org.talnoro.android.databinding.ProgressBarBinding ProgressBarLayout, int fieldId) {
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
            // Cleared first, so a change reported while the children execute leaves a bit set for
            // the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(progressBarLayout);
    }
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): progressBarLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
