/*
 * Declares the binding type for the location detail layout. It has seventeen final fields: mostly
 * text and container views, plus a ConstraintLayout Barrier, a NestedScrollView, and two fields
 * exposed as their own binding types. The protected constructor only stores what a subclass hands
 * it. The static factories either inflate R.layout.fragment_location_detail or attach to an
 * existing view, all through ViewDataBinding's inflateInternal and bind. The overloads without a
 * component argument take it from DataBindingUtil.getDefaultComponent and delegate to the
 * deprecated overloads that accept it.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class FragmentLocationDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clinicHoursList;

  @NonNull
  public final LinearLayout clinicSpecialtiesList;

  /**
   * Held as a binding rather than a view, so callers reach its views through this object.
   */
  @NonNull
  public final LocIconBinding locIconLayout;

  @NonNull
  public final TextViewCF locationAddress;

  @NonNull
  public final TextViewCF locationDetailAddToContacts;

  /**
   * A Barrier is a ConstraintLayout helper with no content of its own; it positions views relative
   * to the edges of other views.
   */
  @NonNull
  public final Barrier locationDetailBarrier;

  @NonNull
  public final LinearLayout locationDetailCTALinks;

  @NonNull
  public final TextViewCF locationDetailSaveAsPreferred;

  @NonNull
  public final LinearLayout locationDetailsItemView;

  @NonNull
  public final TextViewCF locationDirections;

  @NonNull
  public final TextViewCF locationHours;

  @NonNull
  public final TextViewCF locationName;

  @NonNull
  public final TextViewCF locationPhone;

  @NonNull
  public final NestedScrollView locationScrollView;

  @NonNull
  public final TextViewCF locationSpecialties;

  @NonNull
  public final TextViewCF locationUrgentcare;

  /**
   * Also held as a binding type, like locIconLayout.
   */
  @NonNull
  public final ViewMapListDraggerBinding mapListDraggerLayout;

  protected FragmentLocationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clinicHoursList, LinearLayout clinicSpecialtiesList, LocIconBinding locIconLayout,
      TextViewCF locationAddress, TextViewCF locationDetailAddToContacts,
      Barrier locationDetailBarrier, LinearLayout locationDetailCTALinks,
      TextViewCF locationDetailSaveAsPreferred, LinearLayout locationDetailsItemView,
      TextViewCF locationDirections, TextViewCF locationHours, TextViewCF locationName,
      TextViewCF locationPhone, NestedScrollView locationScrollView,
      TextViewCF locationSpecialties, TextViewCF locationUrgentcare,
      ViewMapListDraggerBinding mapListDraggerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clinicHoursList = clinicHoursList;
    this.clinicSpecialtiesList = clinicSpecialtiesList;
    this.locIconLayout = locIconLayout;
    this.locationAddress = locationAddress;
    this.locationDetailAddToContacts = locationDetailAddToContacts;
    this.locationDetailBarrier = locationDetailBarrier;
    this.locationDetailCTALinks = locationDetailCTALinks;
    this.locationDetailSaveAsPreferred = locationDetailSaveAsPreferred;
    this.locationDetailsItemView = locationDetailsItemView;
    this.locationDirections = locationDirections;
    this.locationHours = locationHours;
    this.locationName = locationName;
    this.locationPhone = locationPhone;
    this.locationScrollView = locationScrollView;
    this.locationSpecialties = locationSpecialties;
    this.locationUrgentcare = locationUrgentcare;
    this.mapListDraggerLayout = mapListDraggerLayout;
  }

  @NonNull
  public static FragmentLocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding created for it.
    return ViewDataBinding.<FragmentLocationDetailBinding>inflateInternal(inflater, R.layout.fragment_location_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLocationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, the same as passing a null root with attachToRoot set to false.
    return ViewDataBinding.<FragmentLocationDetailBinding>inflateInternal(inflater, R.layout.fragment_location_detail, null, false, component);
  }

  public static FragmentLocationDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocationDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_location_detail layout for the cast to hold.
    return (FragmentLocationDetailBinding)bind(component, view, R.layout.fragment_location_detail);
  }
}
