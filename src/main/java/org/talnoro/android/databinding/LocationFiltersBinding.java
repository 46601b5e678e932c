/*
 * Typed view holder for the location_filters layout. It exposes a root scroll view, three radio
 * buttons named nearCurrentLocation, nearHomeZip and nearWorkZip with a LinearLayout container
 * each, two checkboxes, two edit fields, two text views, a progress bar, and nested bindings for
 * an included toolbar and divider. The constructor only stores what it is handed, in the order the
 * subclass takes the views from its bindings array. The factories without a component argument
 * fetch the default component and delegate to deprecated overloads that pass
 * R.layout.location_filters to ViewDataBinding.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.CheckboxCF;
import org.talnoro.android.widgets.EditTextCF;
import org.talnoro.android.widgets.RadioButtonCF;
import org.talnoro.android.widgets.TextViewCF;

public abstract class LocationFiltersBinding extends ViewDataBinding {
  @NonNull
  public final DividerBinding dividerLayout;

  @NonNull
  public final CheckboxCF filterMedicalCenters;

  @NonNull
  public final ProgressBar filterProgressBar;

  @NonNull
  public final CheckboxCF filterUrgentCare;

  @NonNull
  public final EditTextCF homeZipCode;

  @NonNull
  public final TextViewCF locationDetection;

  /**
   * The layout's root; the subclass maps it from slot 0.
   */
  @NonNull
  public final ScrollView locationScrollView;

  @NonNull
  public final RadioButtonCF nearCurrentLocation;

  @NonNull
  public final LinearLayout nearCurrentLocationContainer;

  @NonNull
  public final TextViewCF nearCurrentLocationText;

  @NonNull
  public final RadioButtonCF nearHomeZip;

  @NonNull
  public final LinearLayout nearHomeZipContainer;

  @NonNull
  public final RadioButtonCF nearWorkZip;

  @NonNull
  public final LinearLayout nearWorkZipContainer;

  /**
   * Binding of the included toolbar layout, observed by the subclass as local field 0.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final EditTextCF workZipCode;

  /**
   * Several parameters share a type: three RadioButtonCF, three LinearLayout, and two each of
   * CheckboxCF, EditTextCF and TextViewCF. Swapping two of them would still compile, so the
   * subclass's argument order alone ties each field to its view.
   */
  protected LocationFiltersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DividerBinding dividerLayout, CheckboxCF filterMedicalCenters, ProgressBar filterProgressBar,
      CheckboxCF filterUrgentCare, EditTextCF homeZipCode, TextViewCF locationDetection,
      ScrollView locationScrollView, RadioButtonCF nearCurrentLocation,
      LinearLayout nearCurrentLocationContainer, TextViewCF nearCurrentLocationText,
      RadioButtonCF nearHomeZip, LinearLayout nearHomeZipContainer, RadioButtonCF nearWorkZip,
      LinearLayout nearWorkZipContainer, ToolbarBinding toolbarLayout, EditTextCF workZipCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLayout = dividerLayout;
    this.filterMedicalCenters = filterMedicalCenters;
    this.filterProgressBar = filterProgressBar;
    this.filterUrgentCare = filterUrgentCare;
    this.homeZipCode = homeZipCode;
    this.locationDetection = locationDetection;
    this.locationScrollView = locationScrollView;
    this.nearCurrentLocation = nearCurrentLocation;
    this.nearCurrentLocationContainer = nearCurrentLocationContainer;
    this.nearCurrentLocationText = nearCurrentLocationText;
    this.nearHomeZip = nearHomeZip;
    this.nearHomeZipContainer = nearHomeZipContainer;
    this.nearWorkZip = nearWorkZip;
    this.nearWorkZipContainer = nearWorkZipContainer;
    this.toolbarLayout = toolbarLayout;
    this.workZipCode = workZipCode;
  }

  @NonNull
  public static LocationFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root; with false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static LocationFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through unchecked; the non-deprecated overloads always supply
    // DataBindingUtil's default.
    return ViewDataBinding.<LocationFiltersBinding>inflateInternal(inflater, R.layout.location_filters, root, attachToRoot, component);
  }

  @NonNull
  public static LocationFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static LocationFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated scroll view has no container layout parameters until the
    // caller adds it.
    return ViewDataBinding.<LocationFiltersBinding>inflateInternal(inflater, R.layout.location_filters, null, false, component);
  }

  public static LocationFiltersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static LocationFiltersBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for the location_filters layout id, so the view is expected to be that
    // layout's root scroll view.
    return (LocationFiltersBinding)bind(component, view, R.layout.location_filters);
  }
}
