/*
 * Declares the typed holder for the activity_launcher_content layout. It holds views for
 * appointments, billing, doctor search, health reminders, locations and wait times, prescriptions
 * and test results, each with icons, chevrons, badges or descriptions, plus five included
 * sub-layout bindings. Every field is final and set once by the protected constructor, so a
 * subclass must resolve all views before calling it. The static inflate and bind methods all end
 * in ViewDataBinding.inflateInternal or bind with R.layout.activity_launcher_content. The
 * non-deprecated overloads supply DataBindingUtil's default component.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class ActivityLauncherContentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activityLauncher;

  @NonNull
  public final LinearLayout appointments;

  /**
   * Badge, label and description views in this class all share the TextViewCF type, so the
   * compiler cannot tell them apart in the constructor call.
   */
  @NonNull
  public final TextViewCF appointmentsBadge;

  @NonNull
  public final TextViewCF appointmentsText;

  @NonNull
  public final ImageView aptChevron;

  /**
   * Binding for an included alert-banner layout rather than a plain view; its inner views are
   * reached through this object. ActivityFragmentBinding uses the same GncAlertBannerBinding type.
   */
  @NonNull
  public final GncAlertBannerBinding banner;

  @NonNull
  public final TextViewCF billingBadge;

  @NonNull
  public final ImageView billingChevron;

  @NonNull
  public final LinearLayout billingContainer;

  @NonNull
  public final TextViewCF billingText;

  @NonNull
  public final ImageView closestLocChevron;

  /**
   * Included sub-layout binding; its own views are reached through it, not through fields of this
   * class.
   */
  @NonNull
  public final ClosestLocLayoutBinding closestLocLayout;

  /**
   * A ConstraintLayout, the only field of that type here; other containers are LinearLayout or
   * RelativeLayout.
   */
  @NonNull
  public final ConstraintLayout constraintRemainders;

  @NonNull
  public final LinearLayout findDoctor;

  @NonNull
  public final ImageView findDoctorChevron;

  @NonNull
  public final TextViewCF findDoctorText;

  /**
   * A LinearLayout field, not a getter method, despite its get prefix.
   */
  @NonNull
  public final LinearLayout getAllCareOption;

  @NonNull
  public final TextViewCF healthRemindersBadge;

  @NonNull
  public final LinearLayout healthRemindersContainer;

  @NonNull
  public final TextViewCF healthRemindersText;

  /**
   * Another included sub-layout binding, typed RemainderHomeBannerBinding.
   */
  @NonNull
  public final RemainderHomeBannerBinding homeReminderBanner;

  @NonNull
  public final ImageView ivAppointmentIcon;

  @NonNull
  public final ImageView ivBillingIcon;

  @NonNull
  public final ImageView ivFindDoctorIcon;

  @NonNull
  public final ImageView ivLocationsIcon;

  @NonNull
  public final ImageView ivPrescriptionIcon;

  @NonNull
  public final ImageView ivRemindersIcon;

  @NonNull
  public final ImageView ivTestResultsIcon;

  @NonNull
  public final LinearLayout locationAndWaitTimes;

  @NonNull
  public final TextViewCF myPrescriptionsText;

  @NonNull
  public final ImageView prescriptionChevron;

  /**
   * A ProgressBarBinding for an included layout, not an android ProgressBar widget; the
   * full-screen image binding includes the same type.
   */
  @NonNull
  public final ProgressBarBinding progressBar;

  @NonNull
  public final LinearLayout refillPrescription;

  @NonNull
  public final ImageView remindersChevron;

  /**
   * Included appointment sub-layout binding; its views are reached through this object.
   */
  @NonNull
  public final SurfaceAppointmentLayoutBinding surfaceAppointmentLayout;

  @NonNull
  public final TextViewCF testResultsBadge;

  @NonNull
  public final ImageView testResultsChevron;

  @NonNull
  public final LinearLayout testResultsContainer;

  @NonNull
  public final TextViewCF testResultsText;

  @NonNull
  public final TextViewCF tvAppointmentDescription;

  @NonNull
  public final TextViewCF tvBillingDescription;

  @NonNull
  public final TextViewCF tvFindDoctorDescription;

  /**
   * Typed as a LinearLayout container, so text cannot be set on this field directly; it has to go
   * to views inside it.
   */
  @NonNull
  public final LinearLayout tvGcnErrorMessage;

  @NonNull
  public final TextViewCF tvLocationsAndWaitTimesTitle;

  @NonNull
  public final TextViewCF tvLocationsDescription;

  @NonNull
  public final TextViewCF tvPrescriptionDescription;

  @NonNull
  public final TextViewCF tvRemindersDescription;

  @NonNull
  public final TextViewCF tvTestResultsDescription;

  /**
   * Parameters follow the field names in alphabetical order and are assigned one to one. Many
   * neighbours share a type (TextViewCF, ImageView, LinearLayout), so two swapped arguments, such
   * as appointmentsBadge and appointmentsText, still compile but bind the wrong views.
   */
  protected ActivityLauncherContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout activityLauncher, LinearLayout appointments,
      TextViewCF appointmentsBadge, TextViewCF appointmentsText, ImageView aptChevron,
      GncAlertBannerBinding banner, TextViewCF billingBadge, ImageView billingChevron,
      LinearLayout billingContainer, TextViewCF billingText, ImageView closestLocChevron,
      ClosestLocLayoutBinding closestLocLayout, ConstraintLayout constraintRemainders,
      LinearLayout findDoctor, ImageView findDoctorChevron, TextViewCF findDoctorText,
      LinearLayout getAllCareOption, TextViewCF healthRemindersBadge,
      LinearLayout healthRemindersContainer, TextViewCF healthRemindersText,
      RemainderHomeBannerBinding homeReminderBanner, ImageView ivAppointmentIcon,
      ImageView ivBillingIcon, ImageView ivFindDoctorIcon, ImageView ivLocationsIcon,
      ImageView ivPrescriptionIcon, ImageView ivRemindersIcon, ImageView ivTestResultsIcon,
      LinearLayout locationAndWaitTimes, TextViewCF myPrescriptionsText,
      ImageView prescriptionChevron, ProgressBarBinding progressBar,
      LinearLayout refillPrescription, ImageView remindersChevron,
      SurfaceAppointmentLayoutBinding surfaceAppointmentLayout, TextViewCF testResultsBadge,
      ImageView testResultsChevron, LinearLayout testResultsContainer, TextViewCF testResultsText,
      TextViewCF tvAppointmentDescription, TextViewCF tvBillingDescription,
      TextViewCF tvFindDoctorDescription, LinearLayout tvGcnErrorMessage,
      TextViewCF tvLocationsAndWaitTimesTitle, TextViewCF tvLocationsDescription,
      TextViewCF tvPrescriptionDescription, TextViewCF tvRemindersDescription,
      TextViewCF tvTestResultsDescription) {
    // _localFieldCount goes straight to ViewDataBinding, which sizes its change-listener slots
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityLauncher = activityLauncher;
    this.appointments = appointments;
    this.appointmentsBadge = appointmentsBadge;
    this.appointmentsText = appointmentsText;
    this.aptChevron = aptChevron;
    this.banner = banner;
    this.billingBadge = billingBadge;
    this.billingChevron = billingChevron;
    this.billingContainer = billingContainer;
    this.billingText = billingText;
    this.closestLocChevron = closestLocChevron;
    this.closestLocLayout = closestLocLayout;
    this.constraintRemainders = constraintRemainders;
    this.findDoctor = findDoctor;
    this.findDoctorChevron = findDoctorChevron;
    this.findDoctorText = findDoctorText;
    this.getAllCareOption = getAllCareOption;
    this.healthRemindersBadge = healthRemindersBadge;
    this.healthRemindersContainer = healthRemindersContainer;
    this.healthRemindersText = healthRemindersText;
    this.homeReminderBanner = homeReminderBanner;
    this.ivAppointmentIcon = ivAppointmentIcon;
    this.ivBillingIcon = ivBillingIcon;
    this.ivFindDoctorIcon = ivFindDoctorIcon;
    this.ivLocationsIcon = ivLocationsIcon;
    this.ivPrescriptionIcon = ivPrescriptionIcon;
    this.ivRemindersIcon = ivRemindersIcon;
    this.ivTestResultsIcon = ivTestResultsIcon;
    this.locationAndWaitTimes = locationAndWaitTimes;
    this.myPrescriptionsText = myPrescriptionsText;
    this.prescriptionChevron = prescriptionChevron;
    this.progressBar = progressBar;
    this.refillPrescription = refillPrescription;
    this.remindersChevron = remindersChevron;
    this.surfaceAppointmentLayout = surfaceAppointmentLayout;
    this.testResultsBadge = testResultsBadge;
    this.testResultsChevron = testResultsChevron;
    this.testResultsContainer = testResultsContainer;
    this.testResultsText = testResultsText;
    this.tvAppointmentDescription = tvAppointmentDescription;
    this.tvBillingDescription = tvBillingDescription;
    this.tvFindDoctorDescription = tvFindDoctorDescription;
    this.tvGcnErrorMessage = tvGcnErrorMessage;
    this.tvLocationsAndWaitTimesTitle = tvLocationsAndWaitTimesTitle;
    this.tvLocationsDescription = tvLocationsDescription;
    this.tvPrescriptionDescription = tvPrescriptionDescription;
    this.tvRemindersDescription = tvRemindersDescription;
    this.tvTestResultsDescription = tvTestResultsDescription;
  }

  @NonNull
  public static ActivityLauncherContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only contributes layout parameters; with true the
    // inflated view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLauncherContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The untyped component is passed through unchanged for inflateInternal to use when building
    // the binding.
    return ViewDataBinding.<ActivityLauncherContentBinding>inflateInternal(inflater, R.layout.activity_launcher_content, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLauncherContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLauncherContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the new view gets no parent layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<ActivityLauncherContentBinding>inflateInternal(inflater, R.layout.activity_launcher_content, null, false, component);
  }

  @NonNull
  public static ActivityLauncherContentBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLauncherContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binder registered for this layout id returning an
    // ActivityLauncherContentBinding.
    return (ActivityLauncherContentBinding)bind(component, view, R.layout.activity_launcher_content);
  }
}
