/*
 * Keeps a participant row's name text in step with its Participant item. setItem stores the item,
 * raises bit 0x1 in mDirtyFlags and asks for a rebind; executeBindings later copies and clears the
 * flags under the lock, reads the name and pushes it, along with the whole item, into patientName.
 * The constructor maps the three row views into slots, clears their lookup tags, registers this
 * binding on the root and forces a first full bind through invalidateAll.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.BR;
import org.kp.consumer.android.ivvsharedlibrary.R;

public class WaitingParticipantItemBindingImpl extends WaitingParticipantItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the icon is found by id, at slot 2; slot 0 is the root layout and slot 1 the name
        // text, which carry binding expressions and are located by tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.waiting_patient_icon, 2);
    }

    public WaitingParticipantItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WaitingParticipantItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tag that was used to find this view during mapping.
        this.patientName.setTag(null);
        this.waitingAppointmentPatientLayout.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but a pending item change is not lost: 0x2 falls inside
                // the 0x3 mask checked in executeBindings, and mItem is read directly rather than
                // from the flags.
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
        // Any other id returns false, telling the caller this layout has no such variable.
        if (BR.item == variableId) {
            setItem((org.kp.consumer.android.ivvsharedlibrary.model.Participant) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable org.kp.consumer.android.ivvsharedlibrary.model.Participant Item) {
        this.mItem = Item;
        synchronized(this) {
            // The lock keeps this bit from being lost if executeBindings is copying and clearing
            // the flags at the same time.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setItem the flags are 0x1, and 0x1 & 0x3 = 0x1, so the name is read
        // again; with no flag set both blocks are skipped and the views keep their text. A null
        // item leaves itemName null.
        java.lang.String itemName = null;
        org.kp.consumer.android.ivvsharedlibrary.model.Participant item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.patientName, itemName);
            // Runs after setText and receives the whole item, so whatever it does to patientName
            // happens last.
            org.kp.consumer.android.ivvsharedlibrary.util.CustomBindingAdapter.setName(this.patientName, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
