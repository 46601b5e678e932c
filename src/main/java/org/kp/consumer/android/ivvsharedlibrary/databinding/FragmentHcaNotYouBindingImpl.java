/*
 * Binds the not-you screen's root and two buttons, routing their clicks to the HcaViewModel
 * through two listener objects. The constructor makes both listeners, and the first pass,
 * triggered by flag 0x2, attaches them. Setting a model afterwards raises only flag 0x1, so the
 * listeners stay as they are. On each click they call the model current at that moment.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.BR;

/**
 * Both buttons share this object as their click target; the source id tells them apart: 1 calls
 * notYouScreenJoin, 2 calls notYouScreenClose.
 */
public class FragmentHcaNotYouBindingImpl extends FragmentHcaNotYouBinding implements org.kp.consumer.android.ivvsharedlibrary.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHcaNotYouBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // slot 0 is the root, slots 1 and 2 the buttons, all found by tag
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentHcaNotYouBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields; slot 1 becomes btnNotYouJoin and slot 2 btnNotYouClose,
        // matching the superclass parameters.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        // The buttons' layout tags were needed only for mapping, so they are cleared before
        // setRootTag marks root with this binding.
        this.btnNotYouJoin.setTag(null);
        this.btnNotYouClose.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new org.kp.consumer.android.ivvsharedlibrary.generated.callback.OnClickListener(this, 1);
        // Each listener carries its source id, 1 for join and 2 for close, which
        // _internalCallbackOnClick uses to choose the method.
        mCallback2 = new org.kp.consumer.android.ivvsharedlibrary.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the listener flag is set. For example, the first pass finds 0x2 and
                // attaches both listeners, while a pass after only setHcaViewModel finds 0x1 and
                // does nothing.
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
        // Only BR.hca_view_model is handled; other ids make this return false without storing
        // anything.
        if (BR.hca_view_model == variableId) {
            setHcaViewModel((org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.HcaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHcaViewModel(@Nullable org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.HcaViewModel HcaViewModel) {
        this.mHcaViewModel = HcaViewModel;
        synchronized(this) {
            // Flags the model change; no view depends on it, so it only marks the binding as
            // pending.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of hca_view_model before the rebind is requested.
        notifyPropertyChanged(BR.hca_view_model);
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
            // Taking and clearing the flags in one locked step means a change made during the pass
            // is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are reattached only after invalidateAll, never because the model changed.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnNotYouJoin.setOnClickListener(mCallback1);
            this.btnNotYouClose.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A single read of the model, so the null check and the call see the same object even if
        // it is replaced meanwhile.
        org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.HcaViewModel hcaViewModel = mHcaViewModel;
        // With no model, the click is ignored.
        if (hcaViewModel == null) {
            return;
        }
        // Matches the ids given to the two listeners; an unknown id falls through and does
        // nothing.
        switch(sourceId) {
            case 1: {
                hcaViewModel.notYouScreenJoin();
                break;
            }
            case 2: {
                hcaViewModel.notYouScreenClose();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hcaViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
