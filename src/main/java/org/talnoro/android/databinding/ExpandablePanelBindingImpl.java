/*
 * Concrete binding for expandable_panel, with no variables and no observed fields. A static table
 * assigns each view id a slot, and mapBindings fills an array of five views from the root. The
 * private constructor passes those slots to the superclass in its parameter order, then calls
 * invalidateAll to set the dirty flag and request a rebind. executeBindings only clears that flag,
 * which hasPendingBindings reads.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public class ExpandablePanelBindingImpl extends ExpandablePanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives each view id its slot in the bindings array, starting at 1 because slot 0 holds
        // the root. Changing a number here without changing the matching cast in the constructor
        // would put views in the wrong fields or make the cast fail.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message, 1);
        sViewsWithIds.put(R.id.button, 2);
        sViewsWithIds.put(R.id.button_image, 3);
        sViewsWithIds.put(R.id.button_text, 4);
    }

    /**
     * Starts with all bits set so the binding counts as dirty before invalidateAll first runs.
     */
    private long mDirtyFlags = -1L;

    public ExpandablePanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: one for the root and one for each of the four ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ExpandablePanelBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots are read in the superclass's parameter order, not in index order. For example,
        // bindings[2] becomes button and bindings[0], the root, becomes expandableItem.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[3]
            , (TextViewCF) bindings[4]
            , (LinearLayout) bindings[0]
            , (TextViewCF) bindings[1]
            );
        // Only the root's tag is cleared here; the four id-mapped views keep their tags.
        this.expandableItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since the layout has no variables to track separately.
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
        // Returns true for any variableId without storing anything, because no variable exists to
        // receive the value.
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
            // Cleared under the same lock as invalidateAll, so hasPendingBindings turns false
            // until the next invalidation.
            mDirtyFlags = 0;
        }
    }
}
