/*
 * Ties a panel layout's views to typed fields without binding any data to them. The public
 * constructor scans the inflated tree once with mapBindings. The private constructor passes the
 * two id-mapped text views to the parent and keeps the root LinearLayout. It then calls
 * invalidateAll, which sets the dirty flag and schedules a rebind. There are no variables or
 * observed fields, so a rebind only clears that flag.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class CovDocBotPanelBindingImpl extends CovDocBotPanelBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the array that mapBindings fills. Slot 0 is always the root,
        // so glossary goes to 1 and message to 2.
        sViewsWithIds.put(org.talnoro.android.R.id.glossary, 1);
        sViewsWithIds.put(org.talnoro.android.R.id.message, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public CovDocBotPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 3: the root plus the two id-mapped views. Adding a view with slot 3
        // would require raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CovDocBotPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is registered, so onFieldChange is
        // never reached with a real field.
        super(bindingComponent, root, 0
            , (org.talnoro.android.widgets.TextViewCF) bindings[1]
            , (org.talnoro.android.widgets.TextViewCF) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This must run last, after every final field is set, because requestRebind can lead to
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single set bit marks everything for rebinding. Any nonzero value makes
                // hasPendingBindings report true.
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
        // Every id is reported as accepted, although no value is stored or used.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock matches the one in invalidateAll, so a flag set concurrently is not lost
        // halfway through.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
