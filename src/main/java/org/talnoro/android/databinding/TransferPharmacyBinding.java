/*
 * Holds typed references to the views of the transfer_pharmacy layout. These are pairs of
 * EditTextCF inputs and TextInputLayout wrappers, two EditTextCF extension fields that have no
 * wrapper, a ScrollView, and two included layouts exposed as their own binding objects. Each
 * static inflate and bind overload ends in the library's inflateInternal or bind with
 * R.layout.transfer_pharmacy. Overloads that take no component use DataBindingUtil's default. A
 * subclass resolves the views and passes them to the protected constructor, which stores each one
 * once in a final field.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import org.talnoro.android.R;
import org.talnoro.android.widgets.EditTextCF;

/**
 * Abstract, so a subclass decides where each view comes from; every field is set once in the
 * constructor and never changes.
 */
public abstract class TransferPharmacyBinding extends ViewDataBinding {
  @NonNull
  public final EditTextCF curPharmacy;

  @NonNull
  public final TextInputLayout curPharmacyTextInput;

  @NonNull
  public final EditTextCF doctorsName;

  @NonNull
  public final TextInputLayout doctorsNameTextInput;

  /**
   * Unlike most inputs here, extensionCurPharmacy and extensionDoctor have no TextInputLayout
   * field, so any error display for them cannot go through a wrapper exposed by this class.
   */
  @NonNull
  public final EditTextCF extensionCurPharmacy;

  @NonNull
  public final EditTextCF extensionDoctor;

  @NonNull
  public final EditTextCF medicationName;

  @NonNull
  public final TextInputLayout medicationNameTextInput;

  /**
   * The included layouts come as binding objects, so their inner views are reached through these
   * objects' fields rather than looked up here.
   */
  @NonNull
  public final NextBottomPanelBinding nextBottomPanelLayout;

  @NonNull
  public final NextButtonBinding nextButtonLayout;

  @NonNull
  public final EditTextCF pharmacyPhone;

  @NonNull
  public final TextInputLayout pharmacyPhoneTextInput;

  @NonNull
  public final EditTextCF phoneNumberDoctor;

  @NonNull
  public final TextInputLayout phoneNumberDoctorTextInput;

  @NonNull
  public final EditTextCF prescription;

  @NonNull
  public final TextInputLayout prescriptionTextInput;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditTextCF strength;

  @NonNull
  public final TextInputLayout strengthTextInput;

  @NonNull
  public final EditTextCF supply;

  @NonNull
  public final TextInputLayout supplyTextInput;

  /**
   * _localFieldCount is handed straight to ViewDataBinding. Views are stored in the order of the
   * parameter list, so adding a view means changing this signature and the subclass call that
   * supplies it.
   */
  protected TransferPharmacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextCF curPharmacy, TextInputLayout curPharmacyTextInput, EditTextCF doctorsName,
      TextInputLayout doctorsNameTextInput, EditTextCF extensionCurPharmacy,
      EditTextCF extensionDoctor, EditTextCF medicationName,
      TextInputLayout medicationNameTextInput, NextBottomPanelBinding nextBottomPanelLayout,
      NextButtonBinding nextButtonLayout, EditTextCF pharmacyPhone,
      TextInputLayout pharmacyPhoneTextInput, EditTextCF phoneNumberDoctor,
      TextInputLayout phoneNumberDoctorTextInput, EditTextCF prescription,
      TextInputLayout prescriptionTextInput, ScrollView scrollView, EditTextCF strength,
      TextInputLayout strengthTextInput, EditTextCF supply, TextInputLayout supplyTextInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.curPharmacy = curPharmacy;
    this.curPharmacyTextInput = curPharmacyTextInput;
    this.doctorsName = doctorsName;
    this.doctorsNameTextInput = doctorsNameTextInput;
    this.extensionCurPharmacy = extensionCurPharmacy;
    this.extensionDoctor = extensionDoctor;
    this.medicationName = medicationName;
    this.medicationNameTextInput = medicationNameTextInput;
    this.nextBottomPanelLayout = nextBottomPanelLayout;
    this.nextButtonLayout = nextButtonLayout;
    this.pharmacyPhone = pharmacyPhone;
    this.pharmacyPhoneTextInput = pharmacyPhoneTextInput;
    this.phoneNumberDoctor = phoneNumberDoctor;
    this.phoneNumberDoctorTextInput = phoneNumberDoctorTextInput;
    this.prescription = prescription;
    this.prescriptionTextInput = prescriptionTextInput;
    this.scrollView = scrollView;
    this.strength = strength;
    this.strengthTextInput = strengthTextInput;
    this.supply = supply;
    this.supplyTextInput = supplyTextInput;
  }

  @NonNull
  public static TransferPharmacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the component DataBindingUtil holds as its default and defers to the two-argument
    // overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransferPharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, so the inflated hierarchy comes back
    // detached and is not placed into any container.
    return ViewDataBinding.<TransferPharmacyBinding>inflateInternal(inflater, R.layout.transfer_pharmacy, null, false, component);
  }

  @NonNull
  public static TransferPharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component, then lets the four-argument overload decide on attaching.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransferPharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the new hierarchy is added to root. The binding is returned either
    // way.
    return ViewDataBinding.<TransferPharmacyBinding>inflateInternal(inflater, R.layout.transfer_pharmacy, root, attachToRoot, component);
  }

  public static TransferPharmacyBinding bind(@NonNull View view) {
    // Wraps a view that has already been inflated instead of creating one. The cast below relies
    // on that view coming from transfer_pharmacy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransferPharmacyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to produce. The generic result is then
    // narrowed to this type.
    return (TransferPharmacyBinding)bind(component, view, R.layout.transfer_pharmacy);
  }
}
