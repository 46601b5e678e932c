/*
 * Keeps a participant row in step with its two variables through a dirty-flag bitmask. setItem,
 * setIsHCA and invalidateAll each set a bit and schedule a pass. executeBindings takes and clears
 * the bits under the lock, then refreshes only the views whose inputs changed. setVariable routes
 * the item and isHCA ids to the typed setters. The icon depends on both variables, while the name
 * and host label depend on the item alone.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.BR;

/**
 * Binds the participant's name (CustomBindingAdapter.setName), role icon
 * (CustomBindingAdapter.setRoleAvatar with isHCA) and host label (CustomBindingAdapter.sethost).
 */
public class ParticipantItemBindingImpl extends ParticipantItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ParticipantItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // slot 0 is the root, slots 1 to 3 the icon, name and host label, all found by tag
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ParticipantItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.participantIcon.setTag(null);
        this.participantName.setTag(null);
        this.participantHost.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the all-views bit, and both masks in executeBindings include it, so an
                // invalidate refreshes the icon, the name and the host label.
                mDirtyFlags = 0x4L;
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
        // Any other id gives false so the caller can tell that the variable is not in this layout;
        // a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((org.kp.consumer.android.ivvsharedlibrary.model.Participant) variable);
        }
        else if (BR.isHCA == variableId) {
            setIsHCA((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable org.kp.consumer.android.ivvsharedlibrary.model.Participant Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORed in, so a pending isHCA change keeps its own bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public void setIsHCA(@Nullable java.lang.Boolean IsHCA) {
        this.mIsHCA = IsHCA;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isHCA);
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
            // The snapshot is taken and zeroed under the lock, so a setter that runs after this
            // point sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.kp.consumer.android.ivvsharedlibrary.model.Participant item = mItem;
        // safeUnbox turns a null isHCA into false.
        boolean isHCA = androidx.databinding.ViewDataBinding.safeUnbox(mIsHCA);
        java.lang.String itemName = null;
        boolean itemHost = false;
        if (item != null) {
            itemName = item.getName();
            itemHost = item.getHost();
        }
        // Example: after only setIsHCA the flags are 0x2. 0x2 & 0x7 is nonzero, so the icon is
        // refreshed, but 0x2 & 0x5 is 0, so the name and host label are left alone.
        if ((dirtyFlags & 0x7L) != 0) {
            org.kp.consumer.android.ivvsharedlibrary.util.CustomBindingAdapter.setRoleAvatar(this.participantIcon, item, isHCA);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.participantName, itemName);
            // setName runs after the plain text is set on the same view, so it has the last word
            // on that view.
            org.kp.consumer.android.ivvsharedlibrary.util.CustomBindingAdapter.setName(this.participantName, item);
            org.kp.consumer.android.ivvsharedlibrary.util.CustomBindingAdapter.sethost(this.participantHost, itemHost);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): isHCA
        flag 2 (0x4L): null
    flag mapping end*/
}
