/*
 * Gives typed access to the views of the fragment_launcher_teen layout, and to the bindings of
 * four nested layouts: the alert banner, the closest-location section, the home reminder banner
 * and the appointment section. The views are mostly LinearLayout rows with TextViewCF and
 * ImageView children. All 55 fields are final and assigned only in the protected constructor,
 * whose parameters must arrive in field order. Callers get an instance through the static inflate
 * and bind methods. Each of those without a component argument passes DataBindingUtil's default
 * component to the overload that gives ViewDataBinding the fragment_launcher_teen layout id.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class FragmentLauncherTeenBinding extends ViewDataBinding {
  public final RelativeLayout activityLauncherTeen;

  public final LinearLayout appointments;

  public final TextViewCF appointmentsBadge;

  public final TextViewCF appointmentsText;

  public final ImageView aptChevron;

  /**
   * A child binding, not a view. Reach its views through its own fields, and its outer view
   * through getRoot().
   */
  public final GncAlertBannerBinding banner;

  public final ImageView closestLocChevron;

  /**
   * Like banner, this is a nested binding, so setting visibility on it means going through its
   * getRoot().
   */
  public final ClosestLocLayoutBinding closestLocLayout;

  public final LinearLayout findDoctor;

  public final ImageView findDoctorChevron;

  public final TextViewCF findDoctorText;

  public final LinearLayout getAllCareOption;

  public final TextViewCF healthDescription;

  public final TextViewCF healthRemindersBadge;

  public final LinearLayout healthRemindersContainer;

  public final TextViewCF healthRemindersText;

  public final ImageView healthSummaryChevron;

  public final LinearLayout healthSummaryContainer;

  public final TextViewCF healthSummaryText;

  /**
   * Nested binding for the reminder banner, held apart from homeReminderBannerLayout below, which
   * is a plain LinearLayout field.
   */
  public final RemainderHomeBannerBinding homeReminderBanner;

  /**
   * A LinearLayout distinct from the homeReminderBanner binding. Changing one field does not touch
   * the other's object.
   */
  public final LinearLayout homeReminderBannerLayout;

  public final ImageView immunizationChevron;

  public final TextViewCF immunizationText;

  public final ImageView ivAppointmentIcon;

  public final ImageView ivFindDoctorIcon;

  public final ImageView ivHealthSummaryIcon;

  public final ImageView ivImmunizationIcon;

  public final ImageView ivLocationsIcon;

  public final ImageView ivPrescriptionIcon;

  public final ImageView ivRemindersIcon;

  public final ImageView ivTestResultsIcon;

  public final ImageView ivTransferPrescriptionIcon;

  public final LinearLayout locationAndWaitTimes;

  public final TextViewCF myPrescriptionsText;

  public final ImageView prescriptionChevron;

  public final LinearLayout refillPrescription;

  public final ImageView remindersChevron;

  /**
   * Another nested binding. Its inner views belong to SurfaceAppointmentLayoutBinding, not to this
   * class.
   */
  public final SurfaceAppointmentLayoutBinding surfaceAppointmentLayout;

  public final TextViewCF tImmunizationDescription;

  public final TextViewCF testResultsBadge;

  public final ImageView testResultsChevron;

  public final LinearLayout testResultsContainer;

  public final TextViewCF testResultsText;

  public final ImageView transferPrescriptionChevron;

  public final LinearLayout transferPrescriptionContainer;

  public final TextViewCF transferPrescriptionsText;

  public final TextViewCF tvAppointmentDescription;

  public final TextViewCF tvFindDoctorDescription;

  /**
   * Despite its tv prefix, this is a LinearLayout, so TextView methods such as setText are not
   * available on it without reaching a child view.
   */
  public final LinearLayout tvGcnErrorMessage;

  public final TextViewCF tvLocationsAndWaitTimesTitle;

  public final TextViewCF tvLocationsDescription;

  public final TextViewCF tvPrescriptionDescription;

  public final TextViewCF tvRemindersDescription;

  public final TextViewCF tvTestResultsDescription;

  public final TextViewCF tvTransferPrescriptionDescription;

  /**
   * Parameters follow the fields' order, which is sorted by name with capitals first, so
   * tImmunizationDescription comes before testResultsBadge. A subclass must pass views in exactly
   * this order. Many neighbouring parameters share a type, so a swap still compiles but wires the
   * wrong view into a field.
   */
  protected FragmentLauncherTeenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout activityLauncherTeen, LinearLayout appointments,
      TextViewCF appointmentsBadge, TextViewCF appointmentsText, ImageView aptChevron,
      GncAlertBannerBinding banner, ImageView closestLocChevron,
      ClosestLocLayoutBinding closestLocLayout, LinearLayout findDoctor,
      ImageView findDoctorChevron, TextViewCF findDoctorText, LinearLayout getAllCareOption,
      TextViewCF healthDescription, TextViewCF healthRemindersBadge,
      LinearLayout healthRemindersContainer, TextViewCF healthRemindersText,
      ImageView healthSummaryChevron, LinearLayout healthSummaryContainer,
      TextViewCF healthSummaryText, RemainderHomeBannerBinding homeReminderBanner,
      LinearLayout homeReminderBannerLayout, ImageView immunizationChevron,
      TextViewCF immunizationText, ImageView ivAppointmentIcon, ImageView ivFindDoctorIcon,
      ImageView ivHealthSummaryIcon, ImageView ivImmunizationIcon, ImageView ivLocationsIcon,
      ImageView ivPrescriptionIcon, ImageView ivRemindersIcon, ImageView ivTestResultsIcon,
      ImageView ivTransferPrescriptionIcon, LinearLayout locationAndWaitTimes,
      TextViewCF myPrescriptionsText, ImageView prescriptionChevron,
      LinearLayout refillPrescription, ImageView remindersChevron,
      SurfaceAppointmentLayoutBinding surfaceAppointmentLayout,
      TextViewCF tImmunizationDescription, TextViewCF testResultsBadge,
      ImageView testResultsChevron, LinearLayout testResultsContainer,
      TextViewCF testResultsText, ImageView transferPrescriptionChevron,
      LinearLayout transferPrescriptionContainer, TextViewCF transferPrescriptionsText,
      TextViewCF tvAppointmentDescription, TextViewCF tvFindDoctorDescription,
      LinearLayout tvGcnErrorMessage, TextViewCF tvLocationsAndWaitTimesTitle,
      TextViewCF tvLocationsDescription, TextViewCF tvPrescriptionDescription,
      TextViewCF tvRemindersDescription, TextViewCF tvTestResultsDescription,
      TextViewCF tvTransferPrescriptionDescription) {
    // _localFieldCount is passed straight to ViewDataBinding, which uses it to size its record of
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityLauncherTeen = activityLauncherTeen;
    this.appointments = appointments;
    this.appointmentsBadge = appointmentsBadge;
    this.appointmentsText = appointmentsText;
    this.aptChevron = aptChevron;
    // A reference to the banner's binding is stored, so later changes made through it reach the
    // same nested views the caller sees here.
    this.banner = banner;
    this.closestLocChevron = closestLocChevron;
    this.closestLocLayout = closestLocLayout;
    this.findDoctor = findDoctor;
    this.findDoctorChevron = findDoctorChevron;
    this.findDoctorText = findDoctorText;
    this.getAllCareOption = getAllCareOption;
    this.healthDescription = healthDescription;
    this.healthRemindersBadge = healthRemindersBadge;
    this.healthRemindersContainer = healthRemindersContainer;
    this.healthRemindersText = healthRemindersText;
    this.healthSummaryChevron = healthSummaryChevron;
    this.healthSummaryContainer = healthSummaryContainer;
    this.healthSummaryText = healthSummaryText;
    this.homeReminderBanner = homeReminderBanner;
    this.homeReminderBannerLayout = homeReminderBannerLayout;
    this.immunizationChevron = immunizationChevron;
    this.immunizationText = immunizationText;
    this.ivAppointmentIcon = ivAppointmentIcon;
    this.ivFindDoctorIcon = ivFindDoctorIcon;
    this.ivHealthSummaryIcon = ivHealthSummaryIcon;
    this.ivImmunizationIcon = ivImmunizationIcon;
    this.ivLocationsIcon = ivLocationsIcon;
    this.ivPrescriptionIcon = ivPrescriptionIcon;
    this.ivRemindersIcon = ivRemindersIcon;
    this.ivTestResultsIcon = ivTestResultsIcon;
    this.ivTransferPrescriptionIcon = ivTransferPrescriptionIcon;
    this.locationAndWaitTimes = locationAndWaitTimes;
    this.myPrescriptionsText = myPrescriptionsText;
    this.prescriptionChevron = prescriptionChevron;
    this.refillPrescription = refillPrescription;
    this.remindersChevron = remindersChevron;
    this.surfaceAppointmentLayout = surfaceAppointmentLayout;
    this.tImmunizationDescription = tImmunizationDescription;
    this.testResultsBadge = testResultsBadge;
    this.testResultsChevron = testResultsChevron;
    this.testResultsContainer = testResultsContainer;
    this.testResultsText = testResultsText;
    this.transferPrescriptionChevron = transferPrescriptionChevron;
    this.transferPrescriptionContainer = transferPrescriptionContainer;
    this.transferPrescriptionsText = transferPrescriptionsText;
    this.tvAppointmentDescription = tvAppointmentDescription;
    this.tvFindDoctorDescription = tvFindDoctorDescription;
    // Stored as a LinearLayout to match its declared type, whatever its prefix suggests.
    this.tvGcnErrorMessage = tvGcnErrorMessage;
    this.tvLocationsAndWaitTimesTitle = tvLocationsAndWaitTimesTitle;
    this.tvLocationsDescription = tvLocationsDescription;
    this.tvPrescriptionDescription = tvPrescriptionDescription;
    this.tvRemindersDescription = tvRemindersDescription;
    this.tvTestResultsDescription = tvTestResultsDescription;
    this.tvTransferPrescriptionDescription = tvTransferPrescriptionDescription;
  }

  /**
   * The inflated layout is added to root only when attachToRoot is true. Either way, the returned
   * binding holds the new views, not the parent.
   */
  public static FragmentLauncherTeenBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLauncherTeenBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The layout id passed here must match the file these fields describe, or the views handed to
    // the constructor will not line up with them.
    return ViewDataBinding.<FragmentLauncherTeenBinding>inflateInternal(inflater, R.layout.fragment_launcher_teen, root, attachToRoot, component);
  }

  public static FragmentLauncherTeenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLauncherTeenBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach binding.getRoot()
    // to a hierarchy itself.
    return ViewDataBinding.<FragmentLauncherTeenBinding>inflateInternal(inflater, R.layout.fragment_launcher_teen, null, false, component);
  }

  public static FragmentLauncherTeenBinding bind(View view) {
    // Uses the default component, so the result is the same as calling the overload below with
    // DataBindingUtil.getDefaultComponent().
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLauncherTeenBinding bind(View view, Object component) {
    // The cast assumes the view was inflated from fragment_launcher_teen, because that layout id
    // decides which binding class ViewDataBinding builds.
    return (FragmentLauncherTeenBinding)bind(component, view, R.layout.fragment_launcher_teen);
  }
}
