/*
 * Fills in TransferPersonalInfoBinding by walking the inflated hierarchy once into an array of 21
 * slots, then casting each slot into the matching constructor argument. The only change tracking
 * belongs to the two included bindings. They occupy local fields 0 and 1, their changes set bits
 * in mDirtyFlags, and executeBindings clears those bits and runs each child's bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner act on this binding first and then on
 * both children, panel before button. Nothing of its own is bound: setVariable ignores its
 * argument, and executeBindings touches only the children.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public class TransferPersonalInfoBindingImpl extends TransferPersonalInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 21 slots: 0 and 1 for the two containers without ids, 2 and 3 for the included bindings,
        // and 4 to 20 for the views listed in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // The include inside the view at slot 0 is stored at slot 2 as a next_bottom_panel
        // binding. The include inside the view at slot 1 goes to slot 3 as next_button; the
        // constructor casts these two slots to match.
        sIncludes.setIncludes(0, 
            new String[] {"next_bottom_panel"},
            new int[] {2},
            new int[] {R.layout.next_bottom_panel});
        sIncludes.setIncludes(1, 
            new String[] {"next_button"},
            new int[] {3},
            new int[] {R.layout.next_button});
        // Maps each view id to its slot, so mapBindings can place a view it finds by id at that
        // index. For example, R.id.first_name lands in slot 7, which the constructor casts to
        // EditTextCF for firstName.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.personal_info_title, 5);
        sViewsWithIds.put(R.id.first_name_text_input, 6);
        sViewsWithIds.put(R.id.first_name, 7);
        sViewsWithIds.put(R.id.last_name_text_input, 8);
        sViewsWithIds.put(R.id.last_name, 9);
        sViewsWithIds.put(R.id.member_id_text_input, 10);
        sViewsWithIds.put(R.id.member_id, 11);
        sViewsWithIds.put(R.id.date_of_birth_text_input, 12);
        sViewsWithIds.put(R.id.date_of_birth, 13);
        sViewsWithIds.put(R.id.phone_number_text_input, 14);
        sViewsWithIds.put(R.id.phone_number, 15);
        sViewsWithIds.put(R.id.extension, 16);
        sViewsWithIds.put(R.id.yes_no_group, 17);
        sViewsWithIds.put(R.id.yes, 18);
        sViewsWithIds.put(R.id.no, 19);
        sViewsWithIds.put(R.id.yes_no_validation_text, 20);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public TransferPersonalInfoBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the filled 21-entry array, and the private constructor only indexes
        // into it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private TransferPersonalInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local fields, matching the two included bindings that
        // onFieldChange handles. Arguments follow the base constructor's parameter order, not slot
        // order: dateOfBirth comes from slot 13 and dateOfBirthTextInput from slot 12.
        super(bindingComponent, root, 2
            , (org.talnoro.android.widgets.EditTextCF) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (org.talnoro.android.widgets.EditTextCF) bindings[16]
            , (org.talnoro.android.widgets.EditTextCF) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (org.talnoro.android.widgets.EditTextCF) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (org.talnoro.android.widgets.EditTextCF) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (org.talnoro.android.databinding.NextBottomPanelBinding) bindings[2]
            , (org.talnoro.android.databinding.NextButtonBinding) bindings[3]
            , (org.talnoro.android.widgets.RadioButtonCF) bindings[19]
            , (org.talnoro.android.widgets.TextViewCF) bindings[5]
            , (org.talnoro.android.widgets.EditTextCF) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (android.widget.ScrollView) bindings[4]
            , (org.talnoro.android.widgets.RadioButtonCF) bindings[18]
            , (android.widget.RadioGroup) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Slots 0 and 1 are not in sViewsWithIds, so these views were located by their tags. Each
        // tag is cleared once the view is stored.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links each child to this binding as its container, so a rebind the child requests is
        // routed through this binding.
        setContainedBinding(this.nextBottomPanelLayout);
        setContainedBinding(this.nextButtonLayout);
        // Stores this binding on the root view, so a later bind on the same root can find it.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the views are bound even if no
        // change ever arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit just above the two child flags. Any nonzero value makes
                // hasPendingBindings report work, and this value replaces the all-ones starting
                // value.
                mDirtyFlags = 0x4L;
        }
        nextBottomPanelLayout.invalidateAll();
        nextButtonLayout.invalidateAll();
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked under its lock; the children are asked
            // afterwards, outside that lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nextBottomPanelLayout.hasPendingBindings()) {
            return true;
        }
        if (nextButtonLayout.hasPendingBindings()) {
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
        // Both children get the same owner, so their lifecycle stays in step with this binding.
        super.setLifecycleOwner(lifecycleOwner);
        nextBottomPanelLayout.setLifecycleOwner(lifecycleOwner);
        nextButtonLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNextBottomPanelLayout((org.talnoro.android.databinding.NextBottomPanelBinding) object, fieldId);
            case 1 :
                return onChangeNextButtonLayout((org.talnoro.android.databinding.NextButtonBinding) object, fieldId);
        }
        // A local field id other than 0 or 1 is not tracked here and triggers no rebind.
        return false;
    }
    private boolean onChangeNextBottomPanelLayout(org.talnoro.android.databinding.NextBottomPanelBinding NextBottomPanelLayout, int fieldId) {
        switch (fieldId) {
            // the whole included binding changed
            case 0: {
                synchronized(this) {
                        // Example: starting from 0, a whole-binding change on the panel leaves
                        // 0x1; a later change on the button raises it to 0x3.
                        mDirtyFlags |= 0x1L;
                }
                // Returning true tells the caller that a rebind is needed.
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
            // Flags are cleared before the children run, so a change that arrives while they bind
            // sets a new bit and is not lost.
            mDirtyFlags = 0;
        }
        // The children are bound panel first, then button, the same order used by invalidateAll
        // and hasPendingBindings.
        executeBindingsOn(nextBottomPanelLayout);
        executeBindingsOn(nextButtonLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nextBottomPanelLayout
        flag 1 (0x2L): nextButtonLayout
    flag mapping end*/
}
