/*
 * Completes TransferPharmacyBinding by mapping the inflated hierarchy into 23 slots and casting
 * each slot into the constructor argument for its field. Change tracking covers only the two
 * included bindings, which are local fields 0 and 1 and set bits 0x1 and 0x2 in mDirtyFlags.
 * executeBindings clears those bits and runs each child's bindings. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings work on this binding and then on both
 * children, this time button before panel. setVariable ignores its argument, and no view of this
 * layout is bound directly.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public class TransferPharmacyBindingImpl extends TransferPharmacyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 23 slots: 0 and 1 for the two containers without ids, 2 and 3 for the included bindings,
        // and 4 to 22 for the views in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // In this layout the slots are the reverse of the personal-info screen. The include under
        // the view at slot 0 is next_bottom_panel, stored at slot 3, while next_button under the
        // view at slot 1 goes to slot 2. The constructor casts bindings[3] and bindings[2] to
        // match.
        sIncludes.setIncludes(0, 
            new String[] {"next_bottom_panel"},
            new int[] {3},
            new int[] {R.layout.next_bottom_panel});
        sIncludes.setIncludes(1, 
            new String[] {"next_button"},
            new int[] {2},
            new int[] {R.layout.next_button});
        // Maps each view id to its slot for mapBindings. For example, R.id.cur_pharmacy lands in
        // slot 6 and becomes curPharmacy, while R.id.extension_doctor lands in slot 22 and becomes
        // extensionDoctor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.cur_pharmacy_text_input, 5);
        sViewsWithIds.put(R.id.cur_pharmacy, 6);
        sViewsWithIds.put(R.id.pharmacy_phone_text_input, 7);
        sViewsWithIds.put(R.id.pharmacy_phone, 8);
        sViewsWithIds.put(R.id.extension_cur_pharmacy, 9);
        sViewsWithIds.put(R.id.prescription_text_input, 10);
        sViewsWithIds.put(R.id.prescription, 11);
        sViewsWithIds.put(R.id.medication_name_text_input, 12);
        sViewsWithIds.put(R.id.medication_name, 13);
        sViewsWithIds.put(R.id.strength_text_input, 14);
        sViewsWithIds.put(R.id.strength, 15);
        sViewsWithIds.put(R.id.supply_text_input, 16);
        sViewsWithIds.put(R.id.supply, 17);
        sViewsWithIds.put(R.id.doctors_name_text_input, 18);
        sViewsWithIds.put(R.id.doctors_name, 19);
        sViewsWithIds.put(R.id.phone_number_doctor_text_input, 20);
        sViewsWithIds.put(R.id.phone_number_doctor, 21);
        sViewsWithIds.put(R.id.extension_doctor, 22);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public TransferPharmacyBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the filled 23-entry array, and the private constructor only indexes
        // into it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private TransferPharmacyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local fields, one for each included binding. Arguments follow the
        // base constructor's parameter order, not slot order: curPharmacy comes from slot 6 and
        // curPharmacyTextInput from slot 5.
        super(bindingComponent, root, 2
            , (org.talnoro.android.widgets.EditTextCF) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (org.talnoro.android.widgets.EditTextCF) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (org.talnoro.android.widgets.EditTextCF) bindings[9]
            , (org.talnoro.android.widgets.EditTextCF) bindings[22]
            , (org.talnoro.android.widgets.EditTextCF) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (org.talnoro.android.databinding.NextBottomPanelBinding) bindings[3]
            , (org.talnoro.android.databinding.NextButtonBinding) bindings[2]
            , (org.talnoro.android.widgets.EditTextCF) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (org.talnoro.android.widgets.EditTextCF) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (org.talnoro.android.widgets.EditTextCF) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.ScrollView) bindings[4]
            , (org.talnoro.android.widgets.EditTextCF) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (org.talnoro.android.widgets.EditTextCF) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Slots 0 and 1 have no entry in sViewsWithIds, so these views were found by their tags.
        // Each tag is cleared once the view is captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes this binding the container of each child, so a rebind a child requests is routed
        // through here.
        setContainedBinding(this.nextBottomPanelLayout);
        setContainedBinding(this.nextButtonLayout);
        // Stores this binding on the root view, so a later bind on that root finds it.
        setRootTag(root);
        // Forces the first binding pass even when no change ever arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit just above the two child flags. Any nonzero value means pending
                // work, and this replaces the all-ones starting value.
                mDirtyFlags = 0x4L;
        }
        // The button is invalidated before the panel here; the order differs from the
        // personal-info binding but affects only call order.
        nextButtonLayout.invalidateAll();
        nextBottomPanelLayout.invalidateAll();
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits are checked under the lock; the children are asked
            // afterwards.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nextButtonLayout.hasPendingBindings()) {
            return true;
        }
        if (nextBottomPanelLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores both arguments and returns true for every id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both children receive the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        nextButtonLayout.setLifecycleOwner(lifecycleOwner);
        nextBottomPanelLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the flag mapping below, not the slot numbers: 0 is the panel even
        // though its slot is 3.
        switch (localFieldId) {
            case 0 :
                return onChangeNextBottomPanelLayout((org.talnoro.android.databinding.NextBottomPanelBinding) object, fieldId);
            case 1 :
                return onChangeNextButtonLayout((org.talnoro.android.databinding.NextButtonBinding) object, fieldId);
        }
        // Any other local field id is untracked and triggers no rebind.
        return false;
    }
    private boolean onChangeNextBottomPanelLayout(org.talnoro.android.databinding.NextBottomPanelBinding NextBottomPanelLayout, int fieldId) {
        switch (fieldId) {
            // the whole included binding changed
            case 0: {
                synchronized(this) {
                        // Example: from 0x4 after invalidateAll, a whole-binding change on the
                        // panel gives 0x5.
                        mDirtyFlags |= 0x1L;
                }
                // Returning true asks the caller for a rebind.
                return true;
            }
        }
        return false;
    }
    private boolean onChangeNextButtonLayout(org.talnoro.android.databinding.NextButtonBinding NextButtonLayout, int fieldId) {
        switch (fieldId) {
            // the whole included binding changed
            case 0: {
                synchronized(this) {
                        // Example: from 0 after a pass, a change on the button gives 0x2, so
                        // hasPendingBindings reports true.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change that lands during their
            // bindings sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        // The button binds before the panel, matching the order used by invalidateAll in this
        // class.
        executeBindingsOn(nextButtonLayout);
        executeBindingsOn(nextBottomPanelLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nextBottomPanelLayout
        flag 1 (0x2L): nextButtonLayout
    flag mapping end*/
}
