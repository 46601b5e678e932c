/*
 * Builds the concrete customer-service binding and tracks when it needs a rebind. The constructor
 * flattens the view tree into a slot array via mapBindings, using sIncludes for the two included
 * layouts and sViewsWithIds for id lookups. It then hands the slots to the base constructor and
 * registers the nested bindings as children. State lives in mDirtyFlags: 0x1 for the toolbar, 0x2
 * for the progress bar and 0x4 for a full invalidation. onFieldChange sets bits, invalidateAll
 * sets 0x4 and schedules a pass, and executeBindings clears the flags and forwards to both
 * children.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public class ActivityCustomerServiceBindingImpl extends ActivityCustomerServiceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 root RelativeLayout, 1 customerServiceContent, 2 toolbar include, 3
        // progress bar include, 4 the content scroll view.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The first argument is the parent slot, so the toolbar include sits directly under the
        // root and lands in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {R.layout.toolbar});
        // The progress bar include sits under slot 1, the LinearLayout, and lands in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"progress_bar"},
            new int[] {3},
            new int[] {R.layout.progress_bar});
        // Views located by id rather than by tag; R.id.content resolves to slot 4, which the
        // constructor casts to ScrollView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityCustomerServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns a 5-element array indexed by the slot numbers fixed
        // in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCustomerServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 must equal the number of local field ids that onFieldChange handles (0 and 1); the
        // casts pick slots by the numbering above.
        super(bindingComponent, root, 2
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (org.talnoro.android.databinding.ProgressBarBinding) bindings[3]
            , (org.talnoro.android.databinding.ToolbarBinding) bindings[2]
            );
        // Clears the tags that mapBindings read to find these views, leaving the tag free on the
        // inner container and on the root.
        this.customerServiceContent.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers each nested binding with this one so their changes arrive through
        // onFieldChange and their passes run from executeBindings.
        setContainedBinding(this.progressBarLayout);
        setContainedBinding(this.toolbarLayout);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Schedules the first binding pass immediately after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR replaces any pending child bits; 0x4 has no entry in the
            // flag mapping and only marks the binding stale, so hasPendingBindings reports true.
            mDirtyFlags = 0x4L;
        }
        // Children are invalidated before requestRebind so the scheduled pass finds their work
        // pending as well.
        toolbarLayout.invalidateAll();
        progressBarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means this binding has its own pending work; the read takes the
            // same lock the writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Without pending flags of its own, the binding is still pending while either child is.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (progressBarLayout.hasPendingBindings()) {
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
        // Forwards the owner to both nested bindings so any lifecycle-aware values they observe
        // follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        progressBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the toolbar and 1 the progress bar; any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((org.talnoro.android.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeProgressBarLayout((org.talnoro.android.databinding.ProgressBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(org.talnoro.android.databinding.ToolbarBinding ToolbarLayout, int fieldId) {
        // Only fieldId 0 marks the toolbar bit; returning true tells the base class to schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressBarLayout(org.talnoro.android.databinding.ProgressBarBinding ProgressBarLayout, int fieldId) {
        // Same rule as the toolbar handler, but it sets bit 0x2.
        if (fieldId == 0) {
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
            // Flags are cleared before running the children, so a change that arrives mid-pass
            // sets a bit again and produces another pass.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings and then the progress bar's.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(progressBarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): progressBarLayout
    flag mapping end*/
}
