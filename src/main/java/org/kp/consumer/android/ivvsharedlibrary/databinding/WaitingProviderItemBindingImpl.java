/*
 * Shows a Provider's name in a waiting-room row. setItem records the item, sets bit 0x1 of
 * mDirtyFlags, announces the BR.item change and requests a rebind; executeBindings then takes a
 * copy of the flags, clears them and writes the item's name to providerName when bit 0x1 or 0x2 is
 * set. The constructor maps three views, clears the tags used to find them, registers itself on
 * the root and calls invalidateAll so the first pass always runs.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.BR;
import org.kp.consumer.android.ivvsharedlibrary.R;

public class WaitingProviderItemBindingImpl extends WaitingProviderItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 2 is the icon, the only view found by id; slot 0 is the root layout and slot 1
        // providerName, both located by tag.
        sViewsWithIds.put(R.id.waiting_provider_icon, 2);
    }

    public WaitingProviderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WaitingProviderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            );
        // Drops the lookup tag now that the view is held in a field.
        this.providerName.setTag(null);
        this.waitingAppointmentProviderLayout.setTag(null);
        // Lets a later bind on this root view return this same binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2; an item set earlier still shows, because
                // executeBindings reads mItem itself and 0x2 passes the 0x3 mask.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only BR.item is recognised; other ids return false and change nothing.
        if (BR.item == variableId) {
            setItem((org.kp.consumer.android.ivvsharedlibrary.model.Provider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable org.kp.consumer.android.ivvsharedlibrary.model.Provider Item) {
        this.mItem = Item;
        synchronized(this) {
            // Guarded so a concurrent executeBindings cannot clear the flags between the read and
            // the write of this bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a setItem arriving after the copy
        // leaves a fresh bit and triggers another pass instead of being dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        org.kp.consumer.android.ivvsharedlibrary.model.Provider item = mItem;

        // Example: flags 0x2 after construction give 0x2 & 0x3 = 0x2, so the name is read; with a
        // null item itemName stays null and is written as such.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.providerName, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
