/*
 * Declares the typed view holder for the navigation_view layout. Public final fields expose its
 * menu rows, chevron icons, text labels, patient header views, the app's NavigationView and three
 * included divider bindings. Static inflate and bind factories return an instance tied to that
 * layout. A concrete subclass resolves the views and hands them to the protected constructor,
 * which stores each one once.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.NavigationView;
import org.talnoro.android.R;
import org.talnoro.android.widgets.CustomImageView;
import org.talnoro.android.widgets.TextViewCF;

public abstract class NavigationViewBinding extends ViewDataBinding {
  /**
   * Included divider layouts are exposed as DividerBinding objects, not views. This applies to
   * teenFaqDivider and welcomeTourDivider as well, so their inner views are reached through those
   * objects.
   */
  @NonNull
  public final DividerBinding aocDivider;

  @NonNull
  public final AppCompatImageView areaOfCareIv;

  @NonNull
  public final TextViewCF areaOfCareTv;

  @NonNull
  public final ImageView chevronAoc;

  @NonNull
  public final ImageView chevronAppF;

  @NonNull
  public final ImageView chevronFaq;

  @NonNull
  public final ImageView chevronOsl;

  @NonNull
  public final ImageView chevronPpc;

  @NonNull
  public final ImageView chevronPs;

  @NonNull
  public final ImageView chevronSet;

  @NonNull
  public final ImageView chevronTc;

  @NonNull
  public final ImageView chevronWt;

  @NonNull
  public final TextViewCF getCareTv;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextViewCF headerPatientText;

  @NonNull
  public final AppCompatImageView homeMenuIv;

  @NonNull
  public final TextViewCF homeTv;

  /**
   * Several menu rows are RelativeLayout containers with separate TextViewCF fields for their
   * labels. Code that needs the whole row, for example to react to a touch, should use the
   * container field rather than the text.
   */
  @NonNull
  public final RelativeLayout listLicensesContainer;

  @NonNull
  public final TextViewCF listMobileAppFeedback;

  @NonNull
  public final TextViewCF listPrivacyPolicy;

  @NonNull
  public final TextViewCF listPrivacyPrefCenter;

  @NonNull
  public final TextViewCF listTermsOfUse;

  @NonNull
  public final RelativeLayout menuAreaOfCare;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final RelativeLayout menuHomeContainer;

  @NonNull
  public final RelativeLayout menuSettingsContainer;

  @NonNull
  public final ScrollView navScroller;

  /**
   * Typed as the app's own NavigationView class, so callers reach its methods without a cast.
   */
  @NonNull
  public final NavigationView navView;

  @NonNull
  public final LinearLayout patientContainer;

  @NonNull
  public final LinearLayout patientContainerWithDividers;

  @NonNull
  public final TextViewCF patientLabel;

  @NonNull
  public final LinearLayout patientProfile;

  @NonNull
  public final ImageView patientSwitcher;

  @NonNull
  public final RelativeLayout scrollerViewgroupContainer;

  @NonNull
  public final ConstraintLayout selectedPatient;

  @NonNull
  public final AppCompatImageView settingsIv;

  @NonNull
  public final TextViewCF signoutTv;

  @NonNull
  public final TextViewCF subtitleAocTv;

  @NonNull
  public final TextViewCF teenFaq;

  @NonNull
  public final RelativeLayout teenFaqContainer;

  @NonNull
  public final DividerBinding teenFaqDivider;

  /**
   * Typed as the app's CustomImageView widget rather than a plain ImageView.
   */
  @NonNull
  public final CustomImageView userImg;

  @NonNull
  public final TextViewCF userName;

  @NonNull
  public final TextViewCF versionName;

  @NonNull
  public final LinearLayout viewIdCardContainer;

  @NonNull
  public final TextViewCF welcomeTour;

  @NonNull
  public final RelativeLayout welcomeTourContainer;

  @NonNull
  public final DividerBinding welcomeTourDivider;

  /**
   * Parameters follow the same alphabetical order as the fields and are matched by position only.
   * Many share a type: ImageView for every chevron and TextViewCF for most labels. A subclass that
   * swaps two such arguments still compiles but wires the wrong views, so the order must match
   * exactly.
   */
  protected NavigationViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DividerBinding aocDivider, AppCompatImageView areaOfCareIv, TextViewCF areaOfCareTv,
      ImageView chevronAoc, ImageView chevronAppF, ImageView chevronFaq, ImageView chevronOsl,
      ImageView chevronPpc, ImageView chevronPs, ImageView chevronSet, ImageView chevronTc,
      ImageView chevronWt, TextViewCF getCareTv, LinearLayout header, TextViewCF headerPatientText,
      AppCompatImageView homeMenuIv, TextViewCF homeTv, RelativeLayout listLicensesContainer,
      TextViewCF listMobileAppFeedback, TextViewCF listPrivacyPolicy,
      TextViewCF listPrivacyPrefCenter, TextViewCF listTermsOfUse, RelativeLayout menuAreaOfCare,
      LinearLayout menuContainer, RelativeLayout menuHomeContainer,
      RelativeLayout menuSettingsContainer, ScrollView navScroller, NavigationView navView,
      LinearLayout patientContainer, LinearLayout patientContainerWithDividers,
      TextViewCF patientLabel, LinearLayout patientProfile, ImageView patientSwitcher,
      RelativeLayout scrollerViewgroupContainer, ConstraintLayout selectedPatient,
      AppCompatImageView settingsIv, TextViewCF signoutTv, TextViewCF subtitleAocTv,
      TextViewCF teenFaq, RelativeLayout teenFaqContainer, DividerBinding teenFaqDivider,
      CustomImageView userImg, TextViewCF userName, TextViewCF versionName,
      LinearLayout viewIdCardContainer, TextViewCF welcomeTour,
      RelativeLayout welcomeTourContainer, DividerBinding welcomeTourDivider) {
    // The base class is built first and sizes its observed-field table from _localFieldCount. Only
    // then are the final fields assigned, each exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.aocDivider = aocDivider;
    this.areaOfCareIv = areaOfCareIv;
    this.areaOfCareTv = areaOfCareTv;
    this.chevronAoc = chevronAoc;
    this.chevronAppF = chevronAppF;
    this.chevronFaq = chevronFaq;
    this.chevronOsl = chevronOsl;
    this.chevronPpc = chevronPpc;
    this.chevronPs = chevronPs;
    this.chevronSet = chevronSet;
    this.chevronTc = chevronTc;
    this.chevronWt = chevronWt;
    this.getCareTv = getCareTv;
    this.header = header;
    this.headerPatientText = headerPatientText;
    this.homeMenuIv = homeMenuIv;
    this.homeTv = homeTv;
    this.listLicensesContainer = listLicensesContainer;
    this.listMobileAppFeedback = listMobileAppFeedback;
    this.listPrivacyPolicy = listPrivacyPolicy;
    this.listPrivacyPrefCenter = listPrivacyPrefCenter;
    this.listTermsOfUse = listTermsOfUse;
    this.menuAreaOfCare = menuAreaOfCare;
    this.menuContainer = menuContainer;
    this.menuHomeContainer = menuHomeContainer;
    this.menuSettingsContainer = menuSettingsContainer;
    this.navScroller = navScroller;
    this.navView = navView;
    this.patientContainer = patientContainer;
    this.patientContainerWithDividers = patientContainerWithDividers;
    this.patientLabel = patientLabel;
    this.patientProfile = patientProfile;
    this.patientSwitcher = patientSwitcher;
    this.scrollerViewgroupContainer = scrollerViewgroupContainer;
    this.selectedPatient = selectedPatient;
    this.settingsIv = settingsIv;
    this.signoutTv = signoutTv;
    this.subtitleAocTv = subtitleAocTv;
    this.teenFaq = teenFaq;
    this.teenFaqContainer = teenFaqContainer;
    this.teenFaqDivider = teenFaqDivider;
    this.userImg = userImg;
    this.userName = userName;
    this.versionName = versionName;
    this.viewIdCardContainer = viewIdCardContainer;
    this.welcomeTour = welcomeTour;
    this.welcomeTourContainer = welcomeTourContainer;
    this.welcomeTourDivider = welcomeTourDivider;
  }

  /**
   * Shortcut that supplies the default component. If attachToParent is true the inflated tree is
   * added to parent; if false, parent is used only for the root's layout parameters.
   */
  @NonNull
  public static NavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates navigation_view by resource id and returns the matching binding, typed as this
    // class.
    return ViewDataBinding.<NavigationViewBinding>inflateInternal(inflater, R.layout.navigation_view, parent, attachToParent, component);
  }

  /**
   * Inflates without a parent, so the returned root is unattached and has no container layout
   * parameters until the caller adds it somewhere.
   */
  @NonNull
  public static NavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation path as the four-argument form, with parent fixed to null and attachToParent
    // to false.
    return ViewDataBinding.<NavigationViewBinding>inflateInternal(inflater, R.layout.navigation_view, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from navigation_view. No new views are created; the
   * fields point at the existing ones.
   */
  @NonNull
  public static NavigationViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view; the result is cast to
    // this type before returning.
    return (NavigationViewBinding)bind(component, view, R.layout.navigation_view);
  }
}
