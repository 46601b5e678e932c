/*
 * Binds the proxy_label layout, whose root view is itself the label, so the single found view
 * serves as both root and proxyLabel. The only state is a dirty flag, because setVariable stores
 * nothing and onFieldChange reports no change. Construction sets the flag through invalidateAll,
 * and executeBindings clears it.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.widgets.TextViewCF;

public class ProxyLabelBindingImpl extends ProxyLabelBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because no child needs an id lookup; the root alone fills slot 0.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;


    public ProxyLabelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A count of 1 sizes the bindings array for just the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ProxyLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextViewCF) bindings[0]
            );
        // proxyLabel is the root view, so this clears the root's tag ahead of setRootTag.
        this.proxyLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until executeBindings first runs, because the flag starts
        // at -1, invalidateAll sets it to 1, and only executeBindings sets it to 0.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; nothing is written to the label.
            mDirtyFlags = 0;
        }
    }
}
