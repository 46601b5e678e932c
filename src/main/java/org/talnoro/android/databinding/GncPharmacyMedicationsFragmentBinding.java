/*
 * Gives typed access to the views of the gnc_pharmacy_medications_fragment layout; a concrete
 * subclass locates the views and passes them to the constructor. Callers get an instance in one of
 * two ways. The static inflate overloads inflate the layout fresh, and bind attaches to a root
 * that already holds it. Overloads without a component argument fetch DataBindingUtil's default
 * component and forward to the overloads that take one. Every field is final and set once in the
 * constructor, so the references stay fixed for the binding's lifetime.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class GncPharmacyMedicationsFragmentBinding extends ViewDataBinding {
  /**
   * A nested binding for an included layout, not a plain view; its own views are reached through
   * its fields. The concrete subclass registers it as a contained binding and observes it as local
   * field 0.
   */
  @NonNull
  public final GncPharmacyClosestLocationBinding closestLocLayout;

  @NonNull
  public final TextViewCF contactPrescriptionsText;

  @NonNull
  public final TextViewCF contactPrescriptionsTextDesc;

  @NonNull
  public final TextViewCF myPrescriptionsText;

  @NonNull
  public final TextViewCF myPrescriptionsTextDesc;

  @NonNull
  public final RelativeLayout pharmacyChat;

  @NonNull
  public final TextViewCF pharmacyChatCost;

  @NonNull
  public final RelativeLayout pharmacyHelpLayout;

  @NonNull
  public final RelativeLayout prescriptionPreferencesContainer;

  @NonNull
  public final RelativeLayout refillPrescriptionContainer;

  @NonNull
  public final RelativeLayout transferPrescriptionContainer;

  @NonNull
  public final TextViewCF transferPrescriptionsText;

  @NonNull
  public final TextViewCF transferPrescriptionsTextDesc;

  @NonNull
  public final TextViewCF tvPharmacyHelp;

  @NonNull
  public final TextViewCF tvPrescriptionPreferences;

  @NonNull
  public final View viewPharmacyChat;

  /**
   * Receives every view already located and cast by the subclass and stores one per field.
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; the
   * concrete binding in this package passes 1, for the included location layout.
   */
  protected GncPharmacyMedicationsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GncPharmacyClosestLocationBinding closestLocLayout,
      TextViewCF contactPrescriptionsText, TextViewCF contactPrescriptionsTextDesc,
      TextViewCF myPrescriptionsText, TextViewCF myPrescriptionsTextDesc,
      RelativeLayout pharmacyChat, TextViewCF pharmacyChatCost, RelativeLayout pharmacyHelpLayout,
      RelativeLayout prescriptionPreferencesContainer,
      RelativeLayout refillPrescriptionContainer, RelativeLayout transferPrescriptionContainer,
      TextViewCF transferPrescriptionsText, TextViewCF transferPrescriptionsTextDesc,
      TextViewCF tvPharmacyHelp, TextViewCF tvPrescriptionPreferences, View viewPharmacyChat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closestLocLayout = closestLocLayout;
    this.contactPrescriptionsText = contactPrescriptionsText;
    this.contactPrescriptionsTextDesc = contactPrescriptionsTextDesc;
    this.myPrescriptionsText = myPrescriptionsText;
    this.myPrescriptionsTextDesc = myPrescriptionsTextDesc;
    this.pharmacyChat = pharmacyChat;
    this.pharmacyChatCost = pharmacyChatCost;
    this.pharmacyHelpLayout = pharmacyHelpLayout;
    this.prescriptionPreferencesContainer = prescriptionPreferencesContainer;
    this.refillPrescriptionContainer = refillPrescriptionContainer;
    this.transferPrescriptionContainer = transferPrescriptionContainer;
    this.transferPrescriptionsText = transferPrescriptionsText;
    this.transferPrescriptionsTextDesc = transferPrescriptionsTextDesc;
    this.tvPharmacyHelp = tvPharmacyHelp;
    this.tvPrescriptionPreferences = tvPrescriptionPreferences;
    this.viewPharmacyChat = viewPharmacyChat;
  }

  /**
   * Inflates a fresh copy of the layout, optionally under root. With attachToRoot false, root only
   * supplies layout parameters, and the caller must add the returned binding's root view itself.
   */
  @NonNull
  public static GncPharmacyMedicationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static GncPharmacyMedicationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.gnc_pharmacy_medications_fragment and builds the binding
    // for it; the generic argument fixes the return type, so no cast is needed here.
    return ViewDataBinding.<GncPharmacyMedicationsFragmentBinding>inflateInternal(inflater, R.layout.gnc_pharmacy_medications_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no container supplies layout parameters until the root view is
   * added somewhere.
   */
  @NonNull
  public static GncPharmacyMedicationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static GncPharmacyMedicationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false is the parentless case of the four-argument inflate.
    return ViewDataBinding.<GncPharmacyMedicationsFragmentBinding>inflateInternal(inflater, R.layout.gnc_pharmacy_medications_fragment, null, false, component);
  }

  /**
   * Attaches to a view that already holds this layout instead of inflating it again.
   */
  public static GncPharmacyMedicationsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static GncPharmacyMedicationsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass bind resolves the binding for view from the layout id. The cast holds only
    // when view is the root of gnc_pharmacy_medications_fragment.
    return (GncPharmacyMedicationsFragmentBinding)bind(component, view, R.layout.gnc_pharmacy_medications_fragment);
  }
}
