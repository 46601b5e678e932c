/*
 * Binds the launcher content layout. It resolves 53 view slots from the inflated tree, passes most
 * of them to the base class, keeps a few privately and links nine included child bindings. It
 * evaluates no expressions of its own, so its work is to keep those children in step. A 64-bit
 * dirty mask records pending work: invalidateAll sets it and invalidates each child, onFieldChange
 * ORs in one bit per observed child, and executeBindings clears it and flushes each child.
 * hasPendingBindings and setLifecycleOwner walk the same nine children, so the child set should
 * stay identical across all of these methods.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public class ActivityLauncherContentBindingImpl extends ActivityLauncherContentBinding {

    /**
     * Both tables are built once per class and shared by every instance. They only describe which
     * slot each view lands in, not the views themselves.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table is sized to 53 slots, the same count passed to mapBindings. Each setIncludes
        // call names a container slot, the include tags inside it, the slot each include fills,
        // and its layout. For example, container 1 puts its three includes in slots 6, 7 and 8.
        // Slots 5 to 13 all go to includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(53);
        sIncludes.setIncludes(0, 
            new String[] {"gnc_alert_banner", "progress_bar"},
            new int[] {5, 13},
            new int[] {R.layout.gnc_alert_banner,
                R.layout.progress_bar});
        sIncludes.setIncludes(1, 
            new String[] {"remainder_home_banner", "proxy_label", "item_how_can_we_help"},
            new int[] {6, 7, 8},
            new int[] {R.layout.remainder_home_banner,
                R.layout.proxy_label,
                R.layout.item_how_can_we_help});
        sIncludes.setIncludes(2, 
            new String[] {"progress_bar"},
            new int[] {9},
            new int[] {R.layout.progress_bar});
        sIncludes.setIncludes(3, 
            new String[] {"surface_appointment_layout", "expandable_panel"},
            new int[] {10, 11},
            new int[] {R.layout.surface_appointment_layout,
                R.layout.expandable_panel});
        sIncludes.setIncludes(4, 
            new String[] {"closest_loc_layout"},
            new int[] {12},
            new int[] {R.layout.closest_loc_layout});
        // Views found by id rather than by binding tag fill slots 14 to 52, one per entry, which
        // is 39 entries. Together with slots 0 to 13, they account for all 53 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvGcnErrorMessage, 14);
        sViewsWithIds.put(R.id.ivAppointmentIcon, 15);
        sViewsWithIds.put(R.id.appointments_text, 16);
        sViewsWithIds.put(R.id.appointments_badge, 17);
        sViewsWithIds.put(R.id.tvAppointmentDescription, 18);
        sViewsWithIds.put(R.id.aptChevron, 19);
        sViewsWithIds.put(R.id.refill_prescription, 20);
        sViewsWithIds.put(R.id.ivPrescriptionIcon, 21);
        sViewsWithIds.put(R.id.my_prescriptions_text, 22);
        sViewsWithIds.put(R.id.tvPrescriptionDescription, 23);
        sViewsWithIds.put(R.id.prescriptionChevron, 24);
        sViewsWithIds.put(R.id.test_results_container, 25);
        sViewsWithIds.put(R.id.ivTestResultsIcon, 26);
        sViewsWithIds.put(R.id.test_results_text, 27);
        sViewsWithIds.put(R.id.test_results_badge, 28);
        sViewsWithIds.put(R.id.tvTestResultsDescription, 29);
        sViewsWithIds.put(R.id.testResultsChevron, 30);
        sViewsWithIds.put(R.id.health_reminders_container, 31);
        sViewsWithIds.put(R.id.icConstraintLayout, 32);
        sViewsWithIds.put(R.id.ivRemindersIcon, 33);
        sViewsWithIds.put(R.id.health_reminders_text, 34);
        sViewsWithIds.put(R.id.ic_locations_barrier, 35);
        sViewsWithIds.put(R.id.tvRemindersDescription, 36);
        sViewsWithIds.put(R.id.remindersChevron, 37);
        sViewsWithIds.put(R.id.billing_container, 38);
        sViewsWithIds.put(R.id.ivBillingIcon, 39);
        sViewsWithIds.put(R.id.billing_text, 40);
        sViewsWithIds.put(R.id.billing_badge, 41);
        sViewsWithIds.put(R.id.tvBillingDescription, 42);
        sViewsWithIds.put(R.id.billingChevron, 43);
        sViewsWithIds.put(R.id.ivLocationsIcon, 44);
        sViewsWithIds.put(R.id.tvLocationsAndWaitTimesTitle, 45);
        sViewsWithIds.put(R.id.tvLocationsDescription, 46);
        sViewsWithIds.put(R.id.closestLocChevron, 47);
        sViewsWithIds.put(R.id.find_doctor, 48);
        sViewsWithIds.put(R.id.ivFindDoctorIcon, 49);
        sViewsWithIds.put(R.id.find_doctor_text, 50);
        sViewsWithIds.put(R.id.tvFindDoctorDescription, 51);
        sViewsWithIds.put(R.id.findDoctorChevron, 52);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * The numeric suffixes of these private fields do not match their slots. As assigned in the
     * constructor, mboundView11 holds slot 7, mboundView12 slot 8, mboundView2 slot 9 and
     * mboundView3 slot 11.
     */
    @Nullable
    private final org.talnoro.android.databinding.ProxyLabelBinding mboundView11;
    @Nullable
    private final org.talnoro.android.databinding.ItemHowCanWeHelpBinding mboundView12;
    @Nullable
    private final org.talnoro.android.databinding.ProgressBarBinding mboundView2;
    @Nullable
    private final org.talnoro.android.databinding.ExpandablePanelBinding mboundView3;

    /**
     * mapBindings walks root once and returns the 53-slot array described by sIncludes and
     * sViewsWithIds. The private constructor then unpacks that array by index.
     */
    public ActivityLauncherContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are read by fixed index, so each cast type must match the view the layout places in
     * that slot. A mismatch fails with ClassCastException during construction.
     */
    private ActivityLauncherContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, one for each id that onFieldChange handles
        // (0 to 4).
        super(bindingComponent, root, 5
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (org.talnoro.android.widgets.TextViewCF) bindings[17]
            , (org.talnoro.android.widgets.TextViewCF) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (org.talnoro.android.databinding.GncAlertBannerBinding) bindings[5]
            , (org.talnoro.android.widgets.TextViewCF) bindings[41]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.LinearLayout) bindings[38]
            , (org.talnoro.android.widgets.TextViewCF) bindings[40]
            , (android.widget.ImageView) bindings[47]
            , (org.talnoro.android.databinding.ClosestLocLayoutBinding) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.ImageView) bindings[52]
            , (org.talnoro.android.widgets.TextViewCF) bindings[50]
            , (android.widget.LinearLayout) bindings[2]
            , (org.talnoro.android.widgets.TextViewCF) bindings[35]
            , (android.widget.LinearLayout) bindings[31]
            , (org.talnoro.android.widgets.TextViewCF) bindings[34]
            , (org.talnoro.android.databinding.RemainderHomeBannerBinding) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[4]
            , (org.talnoro.android.widgets.TextViewCF) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (org.talnoro.android.databinding.ProgressBarBinding) bindings[13]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[37]
            , (org.talnoro.android.databinding.SurfaceAppointmentLayoutBinding) bindings[10]
            , (org.talnoro.android.widgets.TextViewCF) bindings[28]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[25]
            , (org.talnoro.android.widgets.TextViewCF) bindings[27]
            , (org.talnoro.android.widgets.TextViewCF) bindings[18]
            , (org.talnoro.android.widgets.TextViewCF) bindings[42]
            , (org.talnoro.android.widgets.TextViewCF) bindings[51]
            , (android.widget.LinearLayout) bindings[14]
            , (org.talnoro.android.widgets.TextViewCF) bindings[45]
            , (org.talnoro.android.widgets.TextViewCF) bindings[46]
            , (org.talnoro.android.widgets.TextViewCF) bindings[23]
            , (org.talnoro.android.widgets.TextViewCF) bindings[36]
            , (org.talnoro.android.widgets.TextViewCF) bindings[29]
            );
        // Each plain view captured in a slot has its tag cleared once the mapping has been read
        // from it.
        this.activityLauncher.setTag(null);
        this.appointments.setTag(null);
        // setContainedBinding registers an include's binding as a child of this one. Across this
        // constructor all nine includes are registered, including the five held in private fields
        // below.
        setContainedBinding(this.banner);
        setContainedBinding(this.closestLocLayout);
        this.getAllCareOption.setTag(null);
        setContainedBinding(this.homeReminderBanner);
        this.locationAndWaitTimes.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (org.talnoro.android.databinding.ProxyLabelBinding) bindings[7];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (org.talnoro.android.databinding.ItemHowCanWeHelpBinding) bindings[8];
        setContainedBinding(this.mboundView12);
        this.mboundView2 = (org.talnoro.android.databinding.ProgressBarBinding) bindings[9];
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (org.talnoro.android.databinding.ExpandablePanelBinding) bindings[11];
        setContainedBinding(this.mboundView3);
        setContainedBinding(this.progressBar);
        setContainedBinding(this.surfaceAppointmentLayout);
        // Storing this binding on the root lets it be looked up from the view later. invalidateAll
        // runs last because it calls into every child field; until then the mask keeps its
        // all-ones starting value.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The whole mask is replaced with bit 5 (0x20) rather than ORed, so any child bits set
        // earlier are dropped. Each child is then invalidated directly below instead.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        banner.invalidateAll();
        homeReminderBanner.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView2.invalidateAll();
        surfaceAppointmentLayout.invalidateAll();
        mboundView3.invalidateAll();
        closestLocLayout.invalidateAll();
        progressBar.invalidateAll();
        // requestRebind schedules executeBindings. The flags are set before it so that the
        // scheduled pass finds work pending.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The own mask is read under the same lock its writers use. Each child is then asked in
        // turn, stopping at the first one with work. The result is false only when the mask is 0
        // and all nine children report nothing pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (banner.hasPendingBindings()) {
            return true;
        }
        if (homeReminderBanner.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (surfaceAppointmentLayout.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (closestLocLayout.hasPendingBindings()) {
            return true;
        }
        if (progressBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // After the base call, the owner is forwarded to each of the nine children so observers
        // inside them follow the same lifecycle. A null owner is forwarded the same way.
        super.setLifecycleOwner(lifecycleOwner);
        banner.setLifecycleOwner(lifecycleOwner);
        homeReminderBanner.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        surfaceAppointmentLayout.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        closestLocLayout.setLifecycleOwner(lifecycleOwner);
        progressBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index of the observed field, from 0 to 4, and each case casts the
        // object to that child's binding type. Any other id returns false, which requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBanner((org.talnoro.android.databinding.GncAlertBannerBinding) object, fieldId);
            case 1 :
                return onChangeProgressBar((org.talnoro.android.databinding.ProgressBarBinding) object, fieldId);
            case 2 :
                return onChangeHomeReminderBanner((org.talnoro.android.databinding.RemainderHomeBannerBinding) object, fieldId);
            case 3 :
                return onChangeSurfaceAppointmentLayout((org.talnoro.android.databinding.SurfaceAppointmentLayoutBinding) object, fieldId);
            case 4 :
                return onChangeClosestLocLayout((org.talnoro.android.databinding.ClosestLocLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0 (0x1) and returns true; any other fieldId returns false. The four
     * methods below follow the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangeBanner(org.talnoro.android.databinding.GncAlertBannerBinding Banner, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Worked example: after invalidateAll leaves 0x20, a fieldId 0 change here gives 0x20 | 0x2 =
     * 0x22. hasPendingBindings then stays true until executeBindings resets the mask to 0.
     */
    private boolean onChangeProgressBar(org.talnoro.android.databinding.ProgressBarBinding ProgressBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeHomeReminderBanner(org.talnoro.android.databinding.RemainderHomeBannerBinding HomeReminderBanner, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSurfaceAppointmentLayout(org.talnoro.android.databinding.SurfaceAppointmentLayoutBinding SurfaceAppointmentLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeClosestLocLayout(org.talnoro.android.databinding.ClosestLocLayoutBinding ClosestLocLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is cleared before the children run. A change reported while they execute
        // therefore sets a fresh bit and is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The pass only flushes each child's pending bindings, in the same order invalidateAll
        // uses.
        executeBindingsOn(banner);
        executeBindingsOn(homeReminderBanner);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView2);
        executeBindingsOn(surfaceAppointmentLayout);
        executeBindingsOn(mboundView3);
        executeBindingsOn(closestLocLayout);
        executeBindingsOn(progressBar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): banner
        flag 1 (0x2L): progressBar
        flag 2 (0x4L): homeReminderBanner
        flag 3 (0x8L): surfaceAppointmentLayout
        flag 4 (0x10L): closestLocLayout
        flag 5 (0x20L): null
    flag mapping end*/
}
