/*
 * Ties the eob_bot_panel layout's views to the parent's fields when there is no data to bind. The
 * constructor scans an eight-slot array. It passes seven id-mapped text views to the parent, keeps
 * the LinearLayout root, clears its tag, and marks the binding dirty. There are no variables or
 * observed fields, so a rebind only clears the dirty flag, and setVariable accepts any id.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class EobBotPanelBindingImpl extends EobBotPanelBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 are filled by id in the order listed. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.talnoro.android.R.id.message_title, 1);
        sViewsWithIds.put(org.talnoro.android.R.id.message, 2);
        sViewsWithIds.put(org.talnoro.android.R.id.BBPA_link_message, 3);
        sViewsWithIds.put(org.talnoro.android.R.id.SFNSA_link_message, 4);
        sViewsWithIds.put(org.talnoro.android.R.id.eob_default_message, 5);
        sViewsWithIds.put(org.talnoro.android.R.id.contact_member_service, 6);
        sViewsWithIds.put(org.talnoro.android.R.id.also_see_links, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public EobBotPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 8: the root plus seven views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EobBotPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's alphabetical order, not slot order. For
        // example, BBPALinkMessage comes from slot 3, alsoSeeLinks from 7, and messageTitle from
        // 1.
        super(bindingComponent, root, 0
            , (org.talnoro.android.widgets.TextViewCF) bindings[3]
            , (org.talnoro.android.widgets.TextViewCF) bindings[4]
            , (org.talnoro.android.widgets.TextViewCF) bindings[7]
            , (org.talnoro.android.widgets.TextViewCF) bindings[6]
            , (org.talnoro.android.widgets.TextViewCF) bindings[5]
            , (org.talnoro.android.widgets.TextViewCF) bindings[2]
            , (org.talnoro.android.widgets.TextViewCF) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This is called last, since it schedules a rebind that reads the finished fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero flag makes hasPendingBindings report pending work.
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
        // Any id is reported as accepted, although no value is stored.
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
            // The lock is shared with invalidateAll, keeping concurrent flag updates consistent.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
