/*
 * Maps the preferences screen's inflated view tree into typed fields and keeps eight nested
 * divider bindings in step with it. The public constructor has mapBindings walk the root into a
 * 55-slot array, using sIncludes for the divider slots and sViewsWithIds for the views found by
 * id. The private constructor hands most slots to the superclass and keeps three dividers itself.
 * One long of dirty flags, read and written only while synchronized on this, records which child
 * changed. invalidateAll sets it, onFieldChange ORs bits into it, and executeBindings clears it
 * and then runs every child's bindings without evaluating expressions of its own.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.talnoro.android.R;

public class FragmentPreferencesBindingImpl extends FragmentPreferencesBinding {

    /**
     * Tells mapBindings which slots hold included layouts, so it builds a child binding there
     * instead of storing a plain view. It is built once in the static block and shared by every
     * instance.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lookup from view id to slot index that mapBindings uses to place each such view. For
     * example, R.id.delete_account lands in slot 53, and the private constructor passes that slot
     * to the superclass.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 55 is the total slot count and must equal the size passed to mapBindings in the public
        // constructor. Slot 0 is the root and slot 1 the inner LinearLayout. Slots 2 to 9 are the
        // dividers, and slots 10 to 54 are the views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(55);
        // All eight dividers sit inside the view in slot 1, each inflated from R.layout.divider
        // and stored at slots 2 through 9 in the order given. The three arrays must stay the same
        // length and aligned by position.
        sIncludes.setIncludes(1, 
            new String[] {"divider", "divider", "divider", "divider", "divider", "divider", "divider", "divider"},
            new int[] {2, 3, 4, 5, 6, 7, 8, 9},
            new int[] {R.layout.divider, R.layout.divider, R.layout.divider, R.layout.divider, R.layout.divider,
                R.layout.divider, R.layout.divider, R.layout.divider});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.selected_patient, 10);
        sViewsWithIds.put(R.id.account_details, 11);
        sViewsWithIds.put(R.id.user_img, 12);
        sViewsWithIds.put(R.id.account_name, 13);
        sViewsWithIds.put(R.id.user_name, 14);
        sViewsWithIds.put(R.id.pwd_constraint, 15);
        sViewsWithIds.put(R.id.password_label, 16);
        sViewsWithIds.put(R.id.edit_text_account_details, 17);
        sViewsWithIds.put(R.id.email_number_container, 18);
        sViewsWithIds.put(R.id.primary_email_phone_label, 19);
        sViewsWithIds.put(R.id.constraint_email, 20);
        sViewsWithIds.put(R.id.mail_icon, 21);
        sViewsWithIds.put(R.id.email_display_text, 22);
        sViewsWithIds.put(R.id.edit_email, 23);
        sViewsWithIds.put(R.id.constraint_phone, 24);
        sViewsWithIds.put(R.id.phone_icon, 25);
        sViewsWithIds.put(R.id.phone_display_text, 26);
        sViewsWithIds.put(R.id.edit_phone, 27);
        sViewsWithIds.put(R.id.layout_2fa_container, 28);
        sViewsWithIds.put(R.id.constraint_2fa, 29);
        sViewsWithIds.put(R.id.tv2fa_text, 30);
        sViewsWithIds.put(R.id.tv2FADescription, 31);
        sViewsWithIds.put(R.id.testResultsChevron, 32);
        sViewsWithIds.put(R.id.security_container, 33);
        sViewsWithIds.put(R.id.constraint_security, 34);
        sViewsWithIds.put(R.id.security_ques_text, 35);
        sViewsWithIds.put(R.id.update_security_text, 36);
        sViewsWithIds.put(R.id.bio_check_box_panel, 37);
        sViewsWithIds.put(R.id.bio_sign_on_switch, 38);
        sViewsWithIds.put(R.id.bio_save_sign_on_title, 39);
        sViewsWithIds.put(R.id.bio_username_password, 40);
        sViewsWithIds.put(R.id.bio_user_data, 41);
        sViewsWithIds.put(R.id.memberIdBio, 42);
        sViewsWithIds.put(R.id.lookup_member_id, 43);
        sViewsWithIds.put(R.id.passwordBio, 44);
        sViewsWithIds.put(R.id.forgot_password, 45);
        sViewsWithIds.put(R.id.location_zip_code_description, 46);
        sViewsWithIds.put(R.id.home_zip_code, 47);
        sViewsWithIds.put(R.id.work_zip_code, 48);
        sViewsWithIds.put(R.id.location_detection_label, 49);
        sViewsWithIds.put(R.id.location_detection_description, 50);
        sViewsWithIds.put(R.id.notification_preferences, 51);
        sViewsWithIds.put(R.id.notification_preferences_description, 52);
        sViewsWithIds.put(R.id.delete_account, 53);
        sViewsWithIds.put(R.id.delete_account_description, 54);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Slots 7 to 9 are divider bindings that the superclass receives no slot for. This class
     * therefore holds them and must itself forward invalidation, lifecycle and execution to them,
     * as it does for the five superclass dividers.
     */
    @NonNull
    private final org.talnoro.android.databinding.DividerBinding mboundView11;
    @NonNull
    private final org.talnoro.android.databinding.DividerBinding mboundView12;
    @NonNull
    private final org.talnoro.android.databinding.DividerBinding mboundView13;

    /**
     * Used when the layout is inflated or bound. mapBindings walks root once and returns the
     * filled 55-slot array, which the private constructor then unpacks.
     */
    public FragmentPreferencesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    private FragmentPreferencesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields and matches onFieldChange cases 0 to 4.
        // Each slot is cast to the type the superclass expects, so a widget type changed in the
        // layout fails here with a ClassCastException.
        super(bindingComponent, root, 5
            , (org.talnoro.android.widgets.TextViewCF) bindings[11]
            , (org.talnoro.android.widgets.TextViewCF) bindings[13]
            , (android.widget.LinearLayout) bindings[37]
            , (org.talnoro.android.widgets.TextViewCF) bindings[39]
            , (android.widget.Switch) bindings[38]
            , (android.widget.LinearLayout) bindings[41]
            , (org.talnoro.android.widgets.TextViewCF) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (org.talnoro.android.widgets.TextViewCF) bindings[53]
            , (org.talnoro.android.widgets.TextViewCF) bindings[54]
            , (org.talnoro.android.widgets.TextViewCF) bindings[23]
            , (org.talnoro.android.widgets.TextViewCF) bindings[27]
            , (org.talnoro.android.widgets.TextViewCF) bindings[17]
            , (org.talnoro.android.widgets.TextViewCF) bindings[22]
            , (android.widget.LinearLayout) bindings[18]
            , (org.talnoro.android.widgets.TextViewCF) bindings[45]
            , (org.talnoro.android.widgets.EditTextCF) bindings[47]
            , (android.widget.LinearLayout) bindings[28]
            , (org.talnoro.android.widgets.TextViewCF) bindings[50]
            , (org.talnoro.android.widgets.TextViewCF) bindings[49]
            , (org.talnoro.android.widgets.TextViewCF) bindings[46]
            , (org.talnoro.android.widgets.TextViewCF) bindings[43]
            , (android.widget.ImageView) bindings[21]
            , (org.talnoro.android.widgets.EditTextCF) bindings[42]
            , (org.talnoro.android.widgets.TextViewCF) bindings[51]
            , (org.talnoro.android.widgets.TextViewCF) bindings[52]
            , (org.talnoro.android.widgets.EditTextCF) bindings[44]
            , (org.talnoro.android.widgets.TextViewCF) bindings[16]
            , (org.talnoro.android.widgets.TextViewCF) bindings[26]
            , (android.widget.ImageView) bindings[25]
            , (org.talnoro.android.widgets.TextViewCF) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[33]
            , (org.talnoro.android.widgets.TextViewCF) bindings[35]
            , (org.talnoro.android.databinding.DividerBinding) bindings[5]
            , (org.talnoro.android.databinding.DividerBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[32]
            , (org.talnoro.android.widgets.TextViewCF) bindings[31]
            , (org.talnoro.android.widgets.TextViewCF) bindings[30]
            , (org.talnoro.android.databinding.DividerBinding) bindings[4]
            , (org.talnoro.android.widgets.TextViewCF) bindings[36]
            , (org.talnoro.android.databinding.DividerBinding) bindings[2]
            , (org.talnoro.android.databinding.DividerBinding) bindings[3]
            , (org.talnoro.android.widgets.CustomImageView) bindings[12]
            , (org.talnoro.android.widgets.TextViewCF) bindings[14]
            , (org.talnoro.android.widgets.EditTextCF) bindings[48]
            );
        // Once a view is captured, its tag is cleared so the marker left for mapping does not stay
        // on the live view. The root gets the same treatment below.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Slot 7 becomes mboundView11, slot 8 mboundView12 and slot 9 mboundView13.
        // setContainedBinding makes each child route its rebind requests through this binding
        // rather than scheduling its own.
        this.mboundView11 = (org.talnoro.android.databinding.DividerBinding) bindings[7];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (org.talnoro.android.databinding.DividerBinding) bindings[8];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (org.talnoro.android.databinding.DividerBinding) bindings[9];
        setContainedBinding(this.mboundView13);
        rootView.setTag(null);
        // The five superclass dividers are linked the same way. Those fields exist only after
        // super returns, so this linking has to follow the super call.
        setContainedBinding(this.securityQuestionDivider);
        setContainedBinding(this.securityQuestionDividerTwo);
        setContainedBinding(this.twoFaDivider);
        setContainedBinding(this.userAccountDivider);
        setContainedBinding(this.userAccountDividerTwo);
        // Stores this binding on the root view, so a later lookup from the root returns this
        // object.
        setRootTag(root);
        // Must run last, once every child field is assigned, because invalidateAll calls into each
        // child. It replaces the all-ones initial flags with 0x20 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x20 alone marks a full rebind. It overwrites, rather than ORs, any per-child bits,
        // since executeBindings does the same work whichever bits are set.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Each of the eight children is marked fully dirty as well, so its own pass rebinds
        // everything when executeBindingsOn reaches it.
        userAccountDivider.invalidateAll();
        userAccountDividerTwo.invalidateAll();
        twoFaDivider.invalidateAll();
        securityQuestionDivider.invalidateAll();
        securityQuestionDividerTwo.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        // Schedules a pass instead of binding now. Because the children are contained, their own
        // requests also end up here.
        requestRebind();
    }

    /**
     * Returns true as soon as this binding's flags are non-zero or any child has pending work.
     * Children are checked in a fixed order, and the first hit returns without querying the rest.
     */
    @Override
    public boolean hasPendingBindings() {
        // The lock covers only the flag read; the child checks run outside it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userAccountDivider.hasPendingBindings()) {
            return true;
        }
        if (userAccountDividerTwo.hasPendingBindings()) {
            return true;
        }
        if (twoFaDivider.hasPendingBindings()) {
            return true;
        }
        if (securityQuestionDivider.hasPendingBindings()) {
            return true;
        }
        if (securityQuestionDividerTwo.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for every variableId and stores nothing, so setting a variable neither fails
     * nor triggers a rebind.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * The owner goes to the superclass first and then to all eight children, so every divider
     * follows the same lifecycle. A null owner is forwarded the same way.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        userAccountDivider.setLifecycleOwner(lifecycleOwner);
        userAccountDividerTwo.setLifecycleOwner(lifecycleOwner);
        twoFaDivider.setLifecycleOwner(lifecycleOwner);
        securityQuestionDivider.setLifecycleOwner(lifecycleOwner);
        securityQuestionDividerTwo.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed child reports a change. localFieldId 0 to 4 picks which superclass
     * divider changed, and the handler's result says whether this binding must rebind. Any other
     * id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTwoFaDivider(((org.talnoro.android.databinding.DividerBinding) object), fieldId);
            case 1 :
                return onChangeSecurityQuestionDividerTwo(((org.talnoro.android.databinding.DividerBinding) object), fieldId);
            case 2 :
                return onChangeUserAccountDivider(((org.talnoro.android.databinding.DividerBinding) object), fieldId);
            case 3 :
                return onChangeSecurityQuestionDivider(((org.talnoro.android.databinding.DividerBinding) object), fieldId);
            case 4 :
                return onChangeUserAccountDividerTwo(((org.talnoro.android.databinding.DividerBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeTwoFaDivider(org.talnoro.android.databinding.DividerBinding TwoFaDivider, int fieldId) {
        // Only fieldId 0, the id for a change to the whole object, sets a bit; any other fieldId
        // returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecurityQuestionDividerTwo(org.talnoro.android.databinding.DividerBinding SecurityQuestionDividerTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserAccountDivider(org.talnoro.android.databinding.DividerBinding UserAccountDivider, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecurityQuestionDivider(org.talnoro.android.databinding.DividerBinding SecurityQuestionDivider, int fieldId) {
        // For example, a whole-object change on securityQuestionDivider arrives as case 3 and
        // turns flags of 0x0 into 0x8. hasPendingBindings then reports true until executeBindings
        // runs.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserAccountDividerTwo(org.talnoro.android.databinding.DividerBinding UserAccountDividerTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock before the children run. A change reported during the
        // pass then sets a fresh bit and is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings in the order of these calls,
        // covering all eight dividers.
        executeBindingsOn(userAccountDivider);
        executeBindingsOn(userAccountDividerTwo);
        executeBindingsOn(twoFaDivider);
        executeBindingsOn(securityQuestionDivider);
        executeBindingsOn(securityQuestionDividerTwo);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): twoFaDivider
        flag 1 (0x2L): securityQuestionDividerTwo
        flag 2 (0x4L): userAccountDivider
        flag 3 (0x8L): securityQuestionDivider
        flag 4 (0x10L): userAccountDividerTwo
        flag 5 (0x20L): null
    flag mapping end*/
}
