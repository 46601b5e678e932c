/*
 * Concrete binding for eob_progress_bar, with no variables and no observed fields, so its only
 * state is a dirty flag. The constructor maps the single view, clears its tag and calls
 * invalidateAll, which sets the flag and requests a rebind. executeBindings then only clears the
 * flag, and hasPendingBindings reports whether that has happened since the last invalidation.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EobProgressBarBindingImpl extends EobProgressBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both tables are null because this layout includes no other layout and maps no view by
        // id.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts at -1 (all bits set) so the binding counts as dirty even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public EobProgressBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 1 sizes the bindings array to a single slot, which the next constructor reads
        // as bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private EobProgressBarBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[0]
            );
        // Clears the tag that mapping read, leaving it null for any code that sets its own tag on
        // the view.
        this.progress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of 1 is enough, since no variable or field needs its own bit.
                mDirtyFlags = 1;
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
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variableId and stores nothing, because the layout declares no variables.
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
            // Cleared under the same lock that invalidateAll uses, so hasPendingBindings then
            // returns false until the next invalidation.
            mDirtyFlags = 0;
        }
    }
}
