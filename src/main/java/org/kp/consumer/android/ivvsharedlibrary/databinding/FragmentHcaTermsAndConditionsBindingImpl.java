/*
 * Concrete binding for the terms-and-conditions screen. It finds every view in the inflated layout
 * and wires the accept and decline buttons to the HcaViewModel. The constructor maps the views
 * into an array, passes them to the base class, creates two click listeners and calls
 * invalidateAll. That call queues the first executeBindings pass, which attaches the listeners. A
 * click comes back through _internalCallbackOnClick with its listener's id and goes to whichever
 * view model is set at that moment. mDirtyFlags is the state shared between the setters and
 * executeBindings, and every access to it is guarded by synchronized(this).
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.BR;
import org.kp.consumer.android.ivvsharedlibrary.R;

public class FragmentHcaTermsAndConditionsBindingImpl extends FragmentHcaTermsAndConditionsBinding implements org.kp.consumer.android.ivvsharedlibrary.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. The root (slot 0) and both buttons (slots
        // 1 and 2) are not listed here, because they are found by tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout_tac, 3);
        sViewsWithIds.put(R.id.fl_progress_bar_2, 4);
        sViewsWithIds.put(R.id.pb_tac_screen, 5);
        sViewsWithIds.put(R.id.tv_hca_tac_top_message, 6);
        sViewsWithIds.put(R.id.tv_hca_tac_bottom_message, 7);
        sViewsWithIds.put(R.id.linearLayout, 8);
    }

    public FragmentHcaTermsAndConditionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, 0 to 8, hold the root, the two tagged buttons and the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentHcaTermsAndConditionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, so slot 2 becomes the accept
        // button and slot 1 the decline button; swapping them would swap the buttons' actions.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that were used to find these views during mapping, so they no longer
        // carry binding markers.
        this.btnAcceptTacScreen.setTag(null);
        this.btnDeclineTacScreen.setTag(null);
        this.tvHcaTacScrollview.setTag(null);
        // Links this binding to the root view, so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback7 = new org.kp.consumer.android.ivvsharedlibrary.generated.callback.OnClickListener(this, 1);
        // mCallback7 has id 1 and this one has id 2; each id selects the matching case in
        // _internalCallbackOnClick.
        mCallback8 = new org.kp.consumer.android.ivvsharedlibrary.generated.callback.OnClickListener(this, 2);
        // Marks a full rebind so that the first executeBindings pass attaches both click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so a pending 0x1 bit is dropped; executeBindings only
                // reads 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag bit is set, that is, until executeBindings has taken and cleared
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, which tells generic callers the value was not
        // applied. A value of the wrong type fails the cast.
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
            // Sets only bit 0x1, and executeBindings acts on 0x2 alone, so a new view model does
            // not re-attach the listeners. This still works because clicks read mHcaViewModel at
            // the moment they happen.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the hca_view_model property before the rebind is queued.
        notifyPropertyChanged(BR.hca_view_model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no field change
        // ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.HcaViewModel hcaViewModel = mHcaViewModel;
        // Listeners are attached only on a full rebind, as after construction or invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnAcceptTacScreen.setOnClickListener(mCallback8);
            this.btnDeclineTacScreen.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Listener with id 2, attached to the accept button.
     */
    private final android.view.View.OnClickListener mCallback8;

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // hcaViewModel
        org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.HcaViewModel hcaViewModel = mHcaViewModel;
        // hcaViewModel != null
        boolean hcaViewModelJavaLangObjectNull = false;



        // Example: decline arrives as sourceId 1 and calls tacClose, and accept arrives as 2 and
        // calls tacAccepted. If no view model is set, either tap does nothing, and any other id is
        // ignored.
        switch(sourceId) {
            case 1: {
                // hcaViewModel
                hcaViewModel = mHcaViewModel;
                // hcaViewModel != null
                hcaViewModelJavaLangObjectNull = (hcaViewModel) != (null);
                if (hcaViewModelJavaLangObjectNull) {
                    hcaViewModel.tacClose();
                }
                break;
            }
            case 2: {
                // hcaViewModel
                hcaViewModel = mHcaViewModel;
                // hcaViewModel != null
                hcaViewModelJavaLangObjectNull = (hcaViewModel) != (null);
                if (hcaViewModelJavaLangObjectNull) {
                    hcaViewModel.tacAccepted();
                }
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
