/*
 * Binds the teen launcher fragment layout to its views and to eight included layouts, and
 * evaluates no binding expressions of its own. The two static tables tell mapBindings which of 59
 * slots each included binding and each id-bearing view fills. The private constructor then hands
 * those slots to the base class and registers every include as a contained binding. A single long
 * bit field, mDirtyFlags, records what changed; invalidateAll, the onChange handlers and
 * executeBindings set and clear it under this object's lock, and each invalidation, pending check,
 * rebind and lifecycle owner is passed on to the includes.
 */
package org.talnoro.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.talnoro.android.widgets.TextViewCF;

public class FragmentLauncherTeenBindingImpl extends FragmentLauncherTeenBinding  {

    /**
     * Describes where the included layouts sit: for each parent slot, the include tags, the slots
     * their bindings occupy and their layout resources. Parent slots 0 to 4 hold the containers
     * and slots 5 to 12 hold the eight included bindings; for example, parent slot 1 holds three
     * includes in slots 6, 7 and 8.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 59 is the total slot count, indices 0 through 58, and it matches the count passed to
        // mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(59);
        sIncludes.setIncludes(0, 
            new String[] {"gnc_alert_banner"},
            new int[] {5},
            new int[] {org.talnoro.android.R.layout.gnc_alert_banner});
        sIncludes.setIncludes(1, 
            new String[] {"remainder_home_banner", "proxy_label", "item_how_can_we_help"},
            new int[] {6, 7, 8},
            new int[] {org.talnoro.android.R.layout.remainder_home_banner, org.talnoro.android.R.layout.proxy_label,
                org.talnoro.android.R.layout.item_how_can_we_help});
        sIncludes.setIncludes(2, 
            new String[] {"progress_bar"},
            new int[] {9},
            new int[] {org.talnoro.android.R.layout.progress_bar});
        sIncludes.setIncludes(3, 
            new String[] {"surface_appointment_layout", "expandable_panel"},
            new int[] {10, 11},
            new int[] {org.talnoro.android.R.layout.surface_appointment_layout, org.talnoro.android.R.layout.expandable_panel});
        sIncludes.setIncludes(4, 
            new String[] {"closest_loc_layout"},
            new int[] {12},
            new int[] {org.talnoro.android.R.layout.closest_loc_layout});
        // Maps view resource ids to the fixed slots 13 through 58 that mapBindings fills with the
        // matching views. The constructor reads them back by these same indices, so renumbering a
        // slot means changing both places.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.talnoro.android.R.id.tvGcnErrorMessage, 13);
        sViewsWithIds.put(org.talnoro.android.R.id.ivAppointmentIcon, 14);
        sViewsWithIds.put(org.talnoro.android.R.id.appointments_text, 15);
        sViewsWithIds.put(org.talnoro.android.R.id.appointments_badge, 16);
        sViewsWithIds.put(org.talnoro.android.R.id.tvAppointmentDescription, 17);
        sViewsWithIds.put(org.talnoro.android.R.id.aptChevron, 18);
        sViewsWithIds.put(org.talnoro.android.R.id.refill_prescription, 19);
        sViewsWithIds.put(org.talnoro.android.R.id.ivPrescriptionIcon, 20);
        sViewsWithIds.put(org.talnoro.android.R.id.my_prescriptions_text, 21);
        sViewsWithIds.put(org.talnoro.android.R.id.tvPrescriptionDescription, 22);
        sViewsWithIds.put(org.talnoro.android.R.id.prescriptionChevron, 23);
        sViewsWithIds.put(org.talnoro.android.R.id.test_results_container, 24);
        sViewsWithIds.put(org.talnoro.android.R.id.ivTestResultsIcon, 25);
        sViewsWithIds.put(org.talnoro.android.R.id.test_results_text, 26);
        sViewsWithIds.put(org.talnoro.android.R.id.test_results_badge, 27);
        sViewsWithIds.put(org.talnoro.android.R.id.tvTestResultsDescription, 28);
        sViewsWithIds.put(org.talnoro.android.R.id.testResultsChevron, 29);
        sViewsWithIds.put(org.talnoro.android.R.id.health_reminders_container, 30);
        sViewsWithIds.put(org.talnoro.android.R.id.ivRemindersIcon, 31);
        sViewsWithIds.put(org.talnoro.android.R.id.health_reminders_text, 32);
        sViewsWithIds.put(org.talnoro.android.R.id.tvRemindersHeaderOverdue, 33);
        sViewsWithIds.put(org.talnoro.android.R.id.tvRemindersDescription, 34);
        sViewsWithIds.put(org.talnoro.android.R.id.remindersChevron, 35);
        sViewsWithIds.put(org.talnoro.android.R.id.find_doctor, 36);
        sViewsWithIds.put(org.talnoro.android.R.id.ivFindDoctorIcon, 37);
        sViewsWithIds.put(org.talnoro.android.R.id.find_doctor_text, 38);
        sViewsWithIds.put(org.talnoro.android.R.id.tvFindDoctorDescription, 39);
        sViewsWithIds.put(org.talnoro.android.R.id.findDoctorChevron, 40);
        sViewsWithIds.put(org.talnoro.android.R.id.health_summary_container, 41);
        sViewsWithIds.put(org.talnoro.android.R.id.ivHealthSummaryIcon, 42);
        sViewsWithIds.put(org.talnoro.android.R.id.health_summary_text, 43);
        sViewsWithIds.put(org.talnoro.android.R.id.healthDescription, 44);
        sViewsWithIds.put(org.talnoro.android.R.id.health_summary_chevron, 45);
        sViewsWithIds.put(org.talnoro.android.R.id.ivImmunizationIcon, 46);
        sViewsWithIds.put(org.talnoro.android.R.id.immunization_text, 47);
        sViewsWithIds.put(org.talnoro.android.R.id.tImmunizationDescription, 48);
        sViewsWithIds.put(org.talnoro.android.R.id.immunizationChevron, 49);
        sViewsWithIds.put(org.talnoro.android.R.id.transfer_prescription_container, 50);
        sViewsWithIds.put(org.talnoro.android.R.id.ivTransferPrescriptionIcon, 51);
        sViewsWithIds.put(org.talnoro.android.R.id.transfer_prescriptions_text, 52);
        sViewsWithIds.put(org.talnoro.android.R.id.tvTransferPrescriptionDescription, 53);
        sViewsWithIds.put(org.talnoro.android.R.id.transferPrescriptionChevron, 54);
        sViewsWithIds.put(org.talnoro.android.R.id.ivLocationsIcon, 55);
        sViewsWithIds.put(org.talnoro.android.R.id.tvLocationsAndWaitTimesTitle, 56);
        sViewsWithIds.put(org.talnoro.android.R.id.tvLocationsDescription, 57);
        sViewsWithIds.put(org.talnoro.android.R.id.closestLocChevron, 58);
    }
    /**
     * Four included bindings are held privately here; the other four (banner, homeReminderBanner,
     * surfaceAppointmentLayout, closestLocLayout) reach the base-class constructor and are used
     * through its fields.
     */
    @NonNull
    private final org.talnoro.android.databinding.ProxyLabelBinding proxyLabel;
    @NonNull
    private final org.talnoro.android.databinding.ItemHowCanWeHelpBinding itemHowCanWeHelp;
    @NonNull
    private final org.talnoro.android.databinding.ProgressBarBinding progressBar;
    @NonNull
    private final org.talnoro.android.databinding.ExpandablePanelBinding expandablePanel;

    /**
     * mapBindings walks the root view tree once, guided by the two static tables, and returns the
     * 59-slot array that the private constructor consumes.
     */
    public FragmentLauncherTeenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    private FragmentLauncherTeenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count, and the four include types passed here from slots 5, 12,
        // 6 and 10 are the ones onFieldChange handles as ids 0 to 3. Each slot is only cast, so
        // the argument order must follow the base-class constructor exactly, and a slot holding
        // another type throws ClassCastException.
        super(bindingComponent, root, 4
            , (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[3]
            , (TextViewCF) bindings[16]
            , (TextViewCF) bindings[15]
            , (ImageView) bindings[18]
            , (org.talnoro.android.databinding.GncAlertBannerBinding) bindings[5]
            , (ImageView) bindings[58]
            , (org.talnoro.android.databinding.ClosestLocLayoutBinding) bindings[12]
            , (LinearLayout) bindings[36]
            , (ImageView) bindings[40]
            , (TextViewCF) bindings[38]
            , (LinearLayout) bindings[2]
            , (TextViewCF) bindings[44]
            , (TextViewCF) bindings[33]
            , (LinearLayout) bindings[30]
            , (TextViewCF) bindings[32]
            , (ImageView) bindings[45]
            , (LinearLayout) bindings[41]
            , (TextViewCF) bindings[43]
            , (org.talnoro.android.databinding.RemainderHomeBannerBinding) bindings[6]
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[49]
            , (TextViewCF) bindings[47]
            , (ImageView) bindings[14]
            , (ImageView) bindings[37]
            , (ImageView) bindings[42]
            , (ImageView) bindings[46]
            , (ImageView) bindings[55]
            , (ImageView) bindings[20]
            , (ImageView) bindings[31]
            , (ImageView) bindings[25]
            , (ImageView) bindings[51]
            , (LinearLayout) bindings[4]
            , (TextViewCF) bindings[21]
            , (ImageView) bindings[23]
            , (LinearLayout) bindings[19]
            , (ImageView) bindings[35]
            , (org.talnoro.android.databinding.SurfaceAppointmentLayoutBinding) bindings[10]
            , (TextViewCF) bindings[48]
            , (TextViewCF) bindings[27]
            , (ImageView) bindings[29]
            , (LinearLayout) bindings[24]
            , (TextViewCF) bindings[26]
            , (ImageView) bindings[54]
            , (LinearLayout) bindings[50]
            , (TextViewCF) bindings[52]
            , (TextViewCF) bindings[17]
            , (TextViewCF) bindings[39]
            , (LinearLayout) bindings[13]
            , (TextViewCF) bindings[56]
            , (TextViewCF) bindings[57]
            , (TextViewCF) bindings[22]
            , (TextViewCF) bindings[34]
            , (TextViewCF) bindings[28]
            , (TextViewCF) bindings[53]
            );
        // These container views were located through layout tags, and the tags are cleared once
        // the views are held by the binding.
        this.activityLauncherTeen.setTag(null);
        this.appointments.setTag(null);
        // Every one of the eight includes gets setContainedBinding, which links it to this binding
        // as its container so that rebinding is driven from here.
        setContainedBinding(this.banner);
        setContainedBinding(this.closestLocLayout);
        this.getAllCareOption.setTag(null);
        setContainedBinding(this.homeReminderBanner);
        this.homeReminderBannerLayout.setTag(null);
        this.locationAndWaitTimes.setTag(null);
        // The privately held includes from slots 7, 8, 9 and 11 are assigned only after super
        // returns, because final fields of this class can be set only in its own constructor.
        this.proxyLabel = (org.talnoro.android.databinding.ProxyLabelBinding) bindings[7];
        setContainedBinding(this.proxyLabel);
        this.itemHowCanWeHelp = (org.talnoro.android.databinding.ItemHowCanWeHelpBinding) bindings[8];
        setContainedBinding(this.itemHowCanWeHelp);
        this.progressBar = (org.talnoro.android.databinding.ProgressBarBinding) bindings[9];
        setContainedBinding(this.progressBar);
        this.expandablePanel = (org.talnoro.android.databinding.ExpandablePanelBinding) bindings[11];
        setContainedBinding(this.expandablePanel);
        setContainedBinding(this.surfaceAppointmentLayout);
        // setRootTag ties this binding to the root view so it can later be found from that view.
        // invalidateAll must come last, after every include field is set, because it calls into
        // each of them and would otherwise dereference null.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns bit 0x10 rather than OR-ing it in, then invalidates each include and schedules a
     * single rebind through requestRebind. Because the constructor calls this method, the all-ones
     * initial value of mDirtyFlags is overwritten before the first bind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        banner.invalidateAll();
        homeReminderBanner.invalidateAll();
        proxyLabel.invalidateAll();
        itemHowCanWeHelp.invalidateAll();
        progressBar.invalidateAll();
        surfaceAppointmentLayout.invalidateAll();
        expandablePanel.invalidateAll();
        closestLocLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true at the first sign of work: first when this binding's own flags are non-zero,
     * then for each include in a fixed order. It returns false only when all nine are clean. Only
     * the flag read happens under the lock; the include checks run outside it.
     */
    @Override
    public boolean hasPendingBindings() {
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
        if (proxyLabel.hasPendingBindings()) {
            return true;
        }
        if (itemHowCanWeHelp.hasPendingBindings()) {
            return true;
        }
        if (progressBar.hasPendingBindings()) {
            return true;
        }
        if (surfaceAppointmentLayout.hasPendingBindings()) {
            return true;
        }
        if (expandablePanel.hasPendingBindings()) {
            return true;
        }
        if (closestLocLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * After the base class takes the owner, the same owner is passed to every include so that they
     * observe with the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        banner.setLifecycleOwner(lifecycleOwner);
        homeReminderBanner.setLifecycleOwner(lifecycleOwner);
        proxyLabel.setLifecycleOwner(lifecycleOwner);
        itemHowCanWeHelp.setLifecycleOwner(lifecycleOwner);
        progressBar.setLifecycleOwner(lifecycleOwner);
        surfaceAppointmentLayout.setLifecycleOwner(lifecycleOwner);
        expandablePanel.setLifecycleOwner(lifecycleOwner);
        closestLocLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The localFieldId selects the handler for the matching include, 0 to 3 in the order of the
     * flag mapping. Any other id falls through to false, which reports the change as not handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBanner((org.talnoro.android.databinding.GncAlertBannerBinding) object, fieldId);
            case 1 :
                return onChangeHomeReminderBanner((org.talnoro.android.databinding.RemainderHomeBannerBinding) object, fieldId);
            case 2 :
                return onChangeSurfaceAppointmentLayout((org.talnoro.android.databinding.SurfaceAppointmentLayoutBinding) object, fieldId);
            case 3 :
                return onChangeClosestLocLayout((org.talnoro.android.databinding.ClosestLocLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with fieldId 0 sets the banner bit 0x1 and returns true; any other
     * fieldId leaves the flags alone and returns false.
     */
    private boolean onChangeBanner(org.talnoro.android.databinding.GncAlertBannerBinding Banner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeBanner, but it sets bit 0x2 for the reminder banner include.
     */
    private boolean onChangeHomeReminderBanner(org.talnoro.android.databinding.RemainderHomeBannerBinding HomeReminderBanner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule again, setting bit 0x4 for the appointment include.
     */
    private boolean onChangeSurfaceAppointmentLayout(org.talnoro.android.databinding.SurfaceAppointmentLayoutBinding SurfaceAppointmentLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: if the closest-location include reports fieldId 0, the flags become 0x8,
     * hasPendingBindings then returns true, and the next executeBindings resets the flags to 0.
     */
    private boolean onChangeClosestLocLayout(org.talnoro.android.databinding.ClosestLocLayoutBinding ClosestLocLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are cleared before the cascade, so a change that arrives while the includes
     * execute sets its bit again and stays pending instead of being lost. No expressions are
     * evaluated here; the only work is running each include's pending bindings, in the same order
     * as elsewhere.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(banner);
        executeBindingsOn(homeReminderBanner);
        executeBindingsOn(proxyLabel);
        executeBindingsOn(itemHowCanWeHelp);
        executeBindingsOn(progressBar);
        executeBindingsOn(surfaceAppointmentLayout);
        executeBindingsOn(expandablePanel);
        executeBindingsOn(closestLocLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): banner
        flag 1 (0x2L): homeReminderBanner
        flag 2 (0x4L): surfaceAppointmentLayout
        flag 3 (0x8L): closestLocLayout
        flag 4 (0x10L): null
    flag mapping end*/
}
