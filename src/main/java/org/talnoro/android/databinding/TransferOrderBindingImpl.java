/*
 * Builds the concrete transfer order binding and keeps the included submit button binding in step
 * with it. The constructor walks the inflated tree once into a 23-slot array, passes the views and
 * the nested binding to the parent, and registers the nested binding as contained. Invalidation,
 * pending checks, the lifecycle owner and executeBindings are all forwarded to submitButtonLayout.
 * A whole-object change reported for it sets flag bit 0x1. No variables are bound, so no view is
 * written here.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public class TransferOrderBindingImpl extends TransferOrderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 23, like the bindings array. setIncludes records that the view in slot 1 contains
        // one submit_button include, whose binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(1, 
            new String[] {"submit_button"},
            new int[] {2},
            new int[] {R.layout.submit_button});
        // Slots 0 to 2 hold the root, the inner LinearLayout and the include, so the twenty ids
        // take slots 3 to 22.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.order, 3);
        sViewsWithIds.put(R.id.order_button, 4);
        sViewsWithIds.put(R.id.order_later_text, 5);
        sViewsWithIds.put(R.id.order_now, 6);
        sViewsWithIds.put(R.id.order_now_button, 7);
        sViewsWithIds.put(R.id.place_order_text, 8);
        sViewsWithIds.put(R.id.order_validation_text, 9);
        sViewsWithIds.put(R.id.address_container, 10);
        sViewsWithIds.put(R.id.address_text_input_1, 11);
        sViewsWithIds.put(R.id.address_1, 12);
        sViewsWithIds.put(R.id.address_text_input_2, 13);
        sViewsWithIds.put(R.id.address_2, 14);
        sViewsWithIds.put(R.id.city_text_input, 15);
        sViewsWithIds.put(R.id.city, 16);
        sViewsWithIds.put(R.id.state_text_input, 17);
        sViewsWithIds.put(R.id.state, 18);
        sViewsWithIds.put(R.id.zip_code_text_input, 19);
        sViewsWithIds.put(R.id.zip_code, 20);
        sViewsWithIds.put(R.id.enter_special_text_input, 21);
        sViewsWithIds.put(R.id.enter_special, 22);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public TransferOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private TransferOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 lets the base class observe one item, submitButtonLayout as
        // local field 0, whose changes reach onFieldChange. Arguments follow the parent's
        // parameter order: address1 reads slot 12, and the nested binding reads slot 2.
        super(bindingComponent, root, 1
            , (org.talnoro.android.widgets.EditTextCF) bindings[12]
            , (org.talnoro.android.widgets.EditTextCF) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (org.talnoro.android.widgets.EditTextCF) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (org.talnoro.android.widgets.EditTextCF) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (org.talnoro.android.widgets.TextViewCF) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (org.talnoro.android.widgets.TextViewCF) bindings[8]
            , (org.talnoro.android.widgets.EditTextCF) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (org.talnoro.android.databinding.SubmitButtonBinding) bindings[2]
            , (org.talnoro.android.widgets.EditTextCF) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the include as contained by this binding, so rebind requests from it are
        // routed through this binding.
        setContainedBinding(this.submitButtonLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-layout flag, and bit 0x1 is kept for changes of
                // submitButtonLayout.
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the include, so both rebind fully.
        submitButtonLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending if either this binding's flags or the include's pending state is set.
        if (submitButtonLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the include observes with the same lifecycle as this binding.
        submitButtonLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is submitButtonLayout. Any other id is not tracked and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSubmitButtonLayout((org.talnoro.android.databinding.SubmitButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubmitButtonLayout(org.talnoro.android.databinding.SubmitButtonBinding ViewModel, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            // Only this case sets bit 0x1 and returns true, so a rebind follows. A change to one
            // named property returns false.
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
            // Clears both bits at once. For example, 0x3, meaning the include changed and a full
            // invalidate was requested, becomes 0.
            mDirtyFlags = 0;
        }
        // Runs outside the lock after the flags are cleared, and lets the include execute its own
        // pending bindings.
        executeBindingsOn(submitButtonLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): submitButtonLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
