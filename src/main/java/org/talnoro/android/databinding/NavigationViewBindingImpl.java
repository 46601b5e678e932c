/*
 * Binds the navigation drawer layout. At construction it walks the inflated view tree once and
 * places each tagged view, each view listed by id and each included divider layout into a 58-slot
 * array. It then hands the typed views to the base class and keeps ten of the divider bindings in
 * its own fields. Thirteen included divider bindings hang off this binding, and invalidation,
 * pending-binding checks, lifecycle owner changes and binding execution are passed on to each of
 * them in slot order. A long of dirty flags, guarded by the instance lock, records which of three
 * observed dividers changed and whether a full rebind is pending.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public class NavigationViewBindingImpl extends NavigationViewBinding  {

    /**
     * Describes, per parent slot, which included layouts sit inside that view and which slots
     * their bindings fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 58 covers slots 0 through 57: slots 0 to 3 are the tagged root and containers,
        // 4 to 16 are the thirteen divider includes, and 17 to 57 are the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(58);
        // The first argument is the slot of the parent view that holds the includes. The two
        // arrays give, in step, the slot each included binding lands in and the layout it is bound
        // to, so here the view in slot 1 holds one divider bound into slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"divider"},
            new int[] {4},
            new int[] {R.layout.divider});
        // The view in slot 2 holds two dividers, bound into slots 5 and 6.
        sIncludes.setIncludes(2, 
            new String[] {"divider", "divider"},
            new int[] {5, 6},
            new int[] {R.layout.divider, R.layout.divider});
        // The view in slot 3 holds ten dividers, landing in slots 7 through 16. Three of these (7,
        // 10 and 11) are passed to the base class and the other seven are kept in fields below.
        sIncludes.setIncludes(3, 
            new String[] {"divider", "divider", "divider", "divider", "divider", "divider", "divider", "divider", "divider", "divider"},
            new int[] {7, 8, 9, 10, 11, 12, 13, 14, 15, 16},
            new int[] {R.layout.divider, R.layout.divider, R.layout.divider, R.layout.divider, R.layout.divider, R.layout.divider, R.layout.divider, R.layout.divider, R.layout.divider, R.layout.divider});
        // Maps a view id to the slot it fills, so a view with one of these ids is picked up during
        // the tree walk without needing a binding tag. The slots here run 17 to 57 and must not
        // collide with the tagged slots 0 to 3 or the include slots 4 to 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_scroller, 17);
        sViewsWithIds.put(R.id.scroller_viewgroup_container, 18);
        sViewsWithIds.put(R.id.selected_patient, 19);
        sViewsWithIds.put(R.id.user_img, 20);
        sViewsWithIds.put(R.id.user_name, 21);
        sViewsWithIds.put(R.id.signout_tv, 22);
        sViewsWithIds.put(R.id.view_id_card_container, 23);
        sViewsWithIds.put(R.id.patient_profile, 24);
        sViewsWithIds.put(R.id.patient_label, 25);
        sViewsWithIds.put(R.id.header_patient_text, 26);
        sViewsWithIds.put(R.id.patient_switcher, 27);
        sViewsWithIds.put(R.id.patient_container, 28);
        sViewsWithIds.put(R.id.menu_home_container, 29);
        sViewsWithIds.put(R.id.home_menu_iv, 30);
        sViewsWithIds.put(R.id.home_tv, 31);
        sViewsWithIds.put(R.id.menu_area_of_care, 32);
        sViewsWithIds.put(R.id.area_of_care_iv, 33);
        sViewsWithIds.put(R.id.area_of_care_tv, 34);
        sViewsWithIds.put(R.id.subtitle_aoc_tv, 35);
        sViewsWithIds.put(R.id.chevron_aoc, 36);
        sViewsWithIds.put(R.id.menu_settings_container, 37);
        sViewsWithIds.put(R.id.settings_iv, 38);
        sViewsWithIds.put(R.id.get_care_tv, 39);
        sViewsWithIds.put(R.id.chevron_set, 40);
        sViewsWithIds.put(R.id.welcome_tour_container, 41);
        sViewsWithIds.put(R.id.welcome_tour, 42);
        sViewsWithIds.put(R.id.chevron_wt, 43);
        sViewsWithIds.put(R.id.teen_faq_container, 44);
        sViewsWithIds.put(R.id.teen_faq, 45);
        sViewsWithIds.put(R.id.chevron_faq, 46);
        sViewsWithIds.put(R.id.list_mobile_app_feedback, 47);
        sViewsWithIds.put(R.id.chevron_app_f, 48);
        sViewsWithIds.put(R.id.list_terms_of_use, 49);
        sViewsWithIds.put(R.id.chevron_tc, 50);
        sViewsWithIds.put(R.id.list_privacy_policy, 51);
        sViewsWithIds.put(R.id.chevron_ps, 52);
        sViewsWithIds.put(R.id.list_privacy_pref_center, 53);
        sViewsWithIds.put(R.id.chevron_ppc, 54);
        sViewsWithIds.put(R.id.list_licenses_container, 55);
        sViewsWithIds.put(R.id.chevron_osl, 56);
        sViewsWithIds.put(R.id.version_name, 57);
    }
    // views
    private final org.talnoro.android.databinding.DividerBinding mDivider1;
    /**
     * Field names follow their parents: mDivider1 is slot 4 under slot 1, mDivider2 and mDivider21
     * are slots 5 and 6 under slot 2, and the rest come from slots 8, 9 and 12 to 16 under slot 3.
     */
    private final org.talnoro.android.databinding.DividerBinding mDivider2;
    private final org.talnoro.android.databinding.DividerBinding mDivider21;
    private final org.talnoro.android.databinding.DividerBinding mDivider3;
    private final org.talnoro.android.databinding.DividerBinding mDivider31;
    private final org.talnoro.android.databinding.DividerBinding mDivider32;
    private final org.talnoro.android.databinding.DividerBinding mDivider33;
    private final org.talnoro.android.databinding.DividerBinding mDivider34;
    private final org.talnoro.android.databinding.DividerBinding mDivider35;
    private final org.talnoro.android.databinding.DividerBinding mDivider36;

    /**
     * The tree walk runs inside the this(...) argument, so the filled array exists before the
     * private constructor must call super with the views taken from it.
     */
    public NavigationViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }
    private NavigationViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, one for each divider binding the base class
        // keeps (aocDivider in slot 7, welcomeTourDivider in slot 10, teenFaqDivider in slot 11),
        // matching the three cases in onFieldChange and flag bits 0 to 2. Each cast must match the
        // view type at that slot in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 3
            , (org.talnoro.android.databinding.DividerBinding) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (org.talnoro.android.widgets.TextViewCF) bindings[34]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[43]
            , (org.talnoro.android.widgets.TextViewCF) bindings[39]
            , (android.widget.LinearLayout) bindings[1]
            , (org.talnoro.android.widgets.TextViewCF) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (org.talnoro.android.widgets.TextViewCF) bindings[31]
            , (android.widget.RelativeLayout) bindings[55]
            , (org.talnoro.android.widgets.TextViewCF) bindings[47]
            , (org.talnoro.android.widgets.TextViewCF) bindings[51]
            , (org.talnoro.android.widgets.TextViewCF) bindings[53]
            , (org.talnoro.android.widgets.TextViewCF) bindings[49]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.ScrollView) bindings[17]
            , (org.talnoro.android.NavigationView) bindings[0]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[2]
            , (org.talnoro.android.widgets.TextViewCF) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (org.talnoro.android.widgets.TextViewCF) bindings[22]
            , (org.talnoro.android.widgets.TextViewCF) bindings[35]
            , (org.talnoro.android.widgets.TextViewCF) bindings[45]
            , (android.widget.RelativeLayout) bindings[44]
            , (org.talnoro.android.databinding.DividerBinding) bindings[11]
            , (org.talnoro.android.widgets.CustomImageView) bindings[20]
            , (org.talnoro.android.widgets.TextViewCF) bindings[21]
            , (org.talnoro.android.widgets.TextViewCF) bindings[57]
            , (android.widget.LinearLayout) bindings[23]
            , (org.talnoro.android.widgets.TextViewCF) bindings[42]
            , (android.widget.RelativeLayout) bindings[41]
            , (org.talnoro.android.databinding.DividerBinding) bindings[10]
            );
        // Registering each included binding as contained ties its rebinding to this binding; the
        // two other base-held dividers are registered near the end.
        setContainedBinding(this.aocDivider);
        // Clears the binding tag that the tree walk matched on for each of the four tagged views
        // (slots 0 to 3), leaving their tags free for app code.
        this.header.setTag(null);
        this.mDivider1 = (org.talnoro.android.databinding.DividerBinding) bindings[4];
        setContainedBinding(this.mDivider1);
        this.mDivider2 = (org.talnoro.android.databinding.DividerBinding) bindings[5];
        setContainedBinding(this.mDivider2);
        this.mDivider21 = (org.talnoro.android.databinding.DividerBinding) bindings[6];
        setContainedBinding(this.mDivider21);
        this.mDivider3 = (org.talnoro.android.databinding.DividerBinding) bindings[8];
        setContainedBinding(this.mDivider3);
        this.mDivider31 = (org.talnoro.android.databinding.DividerBinding) bindings[9];
        setContainedBinding(this.mDivider31);
        this.mDivider32 = (org.talnoro.android.databinding.DividerBinding) bindings[12];
        setContainedBinding(this.mDivider32);
        this.mDivider33 = (org.talnoro.android.databinding.DividerBinding) bindings[13];
        setContainedBinding(this.mDivider33);
        this.mDivider34 = (org.talnoro.android.databinding.DividerBinding) bindings[14];
        setContainedBinding(this.mDivider34);
        this.mDivider35 = (org.talnoro.android.databinding.DividerBinding) bindings[15];
        setContainedBinding(this.mDivider35);
        this.mDivider36 = (org.talnoro.android.databinding.DividerBinding) bindings[16];
        setContainedBinding(this.mDivider36);
        this.menuContainer.setTag(null);
        this.navView.setTag(null);
        this.patientContainerWithDividers.setTag(null);
        setContainedBinding(this.teenFaqDivider);
        setContainedBinding(this.welcomeTourDivider);
        // Stores this binding on the root view so that it can later be looked up from that view.
        setRootTag(root);
        // Runs last so every field is set before flags are marked and the included bindings are
        // invalidated. This leaves mDirtyFlags at 0x8 after its all-ones start value.
        invalidateAll();
    }

    /**
     * Assigns 0x8 rather than ORing it, which drops any pending per-divider bits because a full
     * rebind covers them. It then invalidates each included binding before one rebind request for
     * the whole tree.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        mDivider1.invalidateAll();
        mDivider2.invalidateAll();
        mDivider21.invalidateAll();
        aocDivider.invalidateAll();
        mDivider3.invalidateAll();
        mDivider31.invalidateAll();
        welcomeTourDivider.invalidateAll();
        teenFaqDivider.invalidateAll();
        mDivider32.invalidateAll();
        mDivider33.invalidateAll();
        mDivider34.invalidateAll();
        mDivider35.invalidateAll();
        mDivider36.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own flags under the lock first, then each included binding in slot order, and
     * returns true at the first pending one. It returns false only when all thirteen included
     * bindings are clean.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mDivider1.hasPendingBindings()) {
            return true;
        }
        if (mDivider2.hasPendingBindings()) {
            return true;
        }
        if (mDivider21.hasPendingBindings()) {
            return true;
        }
        if (aocDivider.hasPendingBindings()) {
            return true;
        }
        if (mDivider3.hasPendingBindings()) {
            return true;
        }
        if (mDivider31.hasPendingBindings()) {
            return true;
        }
        if (welcomeTourDivider.hasPendingBindings()) {
            return true;
        }
        if (teenFaqDivider.hasPendingBindings()) {
            return true;
        }
        if (mDivider32.hasPendingBindings()) {
            return true;
        }
        if (mDivider33.hasPendingBindings()) {
            return true;
        }
        if (mDivider34.hasPendingBindings()) {
            return true;
        }
        if (mDivider35.hasPendingBindings()) {
            return true;
        }
        if (mDivider36.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the same owner, null included, to the base and then to all thirteen included bindings
     * so that they observe under the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mDivider1.setLifecycleOwner(lifecycleOwner);
        mDivider2.setLifecycleOwner(lifecycleOwner);
        mDivider21.setLifecycleOwner(lifecycleOwner);
        aocDivider.setLifecycleOwner(lifecycleOwner);
        mDivider3.setLifecycleOwner(lifecycleOwner);
        mDivider31.setLifecycleOwner(lifecycleOwner);
        welcomeTourDivider.setLifecycleOwner(lifecycleOwner);
        teenFaqDivider.setLifecycleOwner(lifecycleOwner);
        mDivider32.setLifecycleOwner(lifecycleOwner);
        mDivider33.setLifecycleOwner(lifecycleOwner);
        mDivider34.setLifecycleOwner(lifecycleOwner);
        mDivider35.setLifecycleOwner(lifecycleOwner);
        mDivider36.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId picks the observed divider (0 is aoc, 1 is teen FAQ, 2 is welcome tour). Any
     * other id falls through and returns false, which schedules no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAocDivider((org.talnoro.android.databinding.DividerBinding) object, fieldId);
            case 1 :
                return onChangeTeenFaqDivider((org.talnoro.android.databinding.DividerBinding) object, fieldId);
            case 2 :
                return onChangeWelcomeTourDivider((org.talnoro.android.databinding.DividerBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets this divider's bit 0x1. Any other field id leaves the flags untouched
     * and reports no change.
     */
    private boolean onChangeAocDivider(org.talnoro.android.databinding.DividerBinding AocDivider, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    /**
     * For example, a change reported with fieldId 0 on the teen FAQ divider ORs 0x2 into the
     * flags, taking 0 to 0x2, and returns true so a rebind is scheduled.
     */
    private boolean onChangeTeenFaqDivider(org.talnoro.android.databinding.DividerBinding TeenFaqDivider, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the other two, with bit 0x4; a flag value of 0x7 means all three observed
     * dividers changed.
     */
    private boolean onChangeWelcomeTourDivider(org.talnoro.android.databinding.DividerBinding WelcomeTourDivider, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }

    /**
     * Clears all flags first under the lock, so a change reported while the included bindings run
     * sets a fresh bit and is not lost. It then runs each included binding's pending work in slot
     * order, since this layout has no expressions of its own.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mDivider1);
        executeBindingsOn(mDivider2);
        executeBindingsOn(mDivider21);
        executeBindingsOn(aocDivider);
        executeBindingsOn(mDivider3);
        executeBindingsOn(mDivider31);
        executeBindingsOn(welcomeTourDivider);
        executeBindingsOn(teenFaqDivider);
        executeBindingsOn(mDivider32);
        executeBindingsOn(mDivider33);
        executeBindingsOn(mDivider34);
        executeBindingsOn(mDivider35);
        executeBindingsOn(mDivider36);
    }

    /**
     * The layout declares no variables, so every id is reported as set and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): aocDivider
        flag 1 (0x2L): teenFaqDivider
        flag 2 (0x4L): welcomeTourDivider
        flag 3 (0x8L): null
    flag mapping end*/
}
