/*
 * Concrete binding for the activity_ben_usage_status layout. Its static tables tell mapBindings
 * which slot of a twelve-entry array each included layout and each view with an id fills. The
 * private constructor hands those slots to the superclass and registers the toolbar and two
 * divider bindings as children. The layout declares no variables, so a rebind only forwards work:
 * a dirty bit is set when the toolbar reports a change or when invalidateAll runs, and
 * executeBindings clears the bits and runs each child.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.BR;
import org.talnoro.android.R;

public class ActivityBenUsageStatusBindingImpl extends ActivityBenUsageStatusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout, which includes the toolbar into slot 2. Slot 1, the
        // content layout, includes the two dividers into slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {org.talnoro.android.R.layout.toolbar});
        sIncludes.setIncludes(1, 
            new String[] {"divider", "divider"},
            new int[] {3, 4},
            new int[] {org.talnoro.android.R.layout.divider, org.talnoro.android.R.layout.divider});
        // Views with ids take slots 5 to 11, so the two tables together fill all twelve slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.year, 6);
        sViewsWithIds.put(R.id.type_container, 7);
        sViewsWithIds.put(R.id.type_placeholder, 8);
        sViewsWithIds.put(R.id.type, 9);
        sViewsWithIds.put(R.id.continue_search, 10);
        sViewsWithIds.put(R.id.glossary, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final org.talnoro.android.databinding.DividerBinding mboundView1;
    @NonNull
    private final org.talnoro.android.databinding.DividerBinding mboundView11;

    public ActivityBenUsageStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityBenUsageStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is the toolbar, watched as field 0 in onFieldChange. The
        // dividers stay in private fields and are not passed up.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (org.talnoro.android.widgets.TextViewCF) bindings[10]
            , (org.talnoro.android.widgets.TextViewCF) bindings[11]
            , (org.talnoro.android.widgets.TextViewCF) bindings[5]
            , (org.talnoro.android.databinding.ToolbarBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (org.talnoro.android.widgets.TextViewCF) bindings[8]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[6]
            );
        // Clears the tags that mapBindings used to find these views. setRootTag then tags the root
        // with this binding so that bind can find it later.
        this.content.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (org.talnoro.android.databinding.DividerBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (org.talnoro.android.databinding.DividerBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with a single bit and makes each
        // child rebind as well.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, which is tied to no child, and replaces any earlier bits instead
                // of merging with them.
                mDirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        mboundView1.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked first, under the lock. The children are asked
            // only when no bit is set, and the first child with pending work makes the answer
            // true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so the id and the value are ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((org.talnoro.android.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(org.talnoro.android.databinding.ToolbarBinding ToolbarLayout, int fieldId) {
        // Only a whole-binding change (BR._all) from the toolbar sets bit 0x1 and returns true to
        // ask for a rebind. A change to a single field returns false.
        if (fieldId == BR._all) {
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
            // The bits are cleared before the children run, so a change reported during the run
            // sets bits again instead of being wiped.
            mDirtyFlags = 0;
        }
        // Every child runs on each pass, whichever bit was set.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
