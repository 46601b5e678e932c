/*
 * Holds typed references to the views of the transfer_result layout: eighteen TextViewCF fields
 * and one LinearLayout, addressContainer. Unlike the two input screens, there are no text inputs
 * and no included bindings. The static inflate and bind overloads all end in the library's
 * inflateInternal or bind with R.layout.transfer_result, using DataBindingUtil's default component
 * when none is passed. Views are resolved outside this class and stored once through the protected
 * constructor.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

/**
 * Abstract, so a subclass supplies the resolved views; no lookup or binding logic lives here.
 */
public abstract class TransferResultBinding extends ViewDataBinding {
  @NonNull
  public final TextViewCF address;

  /**
   * addressContainer is the only field that is not a TextViewCF. It is typed as a LinearLayout, so
   * a caller can act on the whole group holding address as one view.
   */
  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final TextViewCF confirmMessage;

  @NonNull
  public final TextViewCF dateOfBirth;

  @NonNull
  public final TextViewCF dayPhone;

  @NonNull
  public final TextViewCF docPhone;

  @NonNull
  public final TextViewCF doctorsName;

  @NonNull
  public final TextViewCF medicationName;

  @NonNull
  public final TextViewCF memberId;

  @NonNull
  public final TextViewCF name;

  @NonNull
  public final TextViewCF okToLeave;

  @NonNull
  public final TextViewCF orderPreference;

  @NonNull
  public final TextViewCF pharmName;

  @NonNull
  public final TextViewCF pharmacyPhone;

  @NonNull
  public final TextViewCF prescription;

  @NonNull
  public final TextViewCF specialInstructions;

  @NonNull
  public final TextViewCF strength;

  @NonNull
  public final TextViewCF supply;

  @NonNull
  public final TextViewCF transferAnother;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The 19 views are stored in parameter order,
   * so adding one means changing this signature and its caller together.
   */
  protected TransferResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewCF address, LinearLayout addressContainer, TextViewCF confirmMessage,
      TextViewCF dateOfBirth, TextViewCF dayPhone, TextViewCF docPhone, TextViewCF doctorsName,
      TextViewCF medicationName, TextViewCF memberId, TextViewCF name, TextViewCF okToLeave,
      TextViewCF orderPreference, TextViewCF pharmName, TextViewCF pharmacyPhone,
      TextViewCF prescription, TextViewCF specialInstructions, TextViewCF strength,
      TextViewCF supply, TextViewCF transferAnother) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.addressContainer = addressContainer;
    this.confirmMessage = confirmMessage;
    this.dateOfBirth = dateOfBirth;
    this.dayPhone = dayPhone;
    this.docPhone = docPhone;
    this.doctorsName = doctorsName;
    this.medicationName = medicationName;
    this.memberId = memberId;
    this.name = name;
    this.okToLeave = okToLeave;
    this.orderPreference = orderPreference;
    this.pharmName = pharmName;
    this.pharmacyPhone = pharmacyPhone;
    this.prescription = prescription;
    this.specialInstructions = specialInstructions;
    this.strength = strength;
    this.supply = supply;
    this.transferAnother = transferAnother;
  }

  @NonNull
  public static TransferResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default component held by DataBindingUtil, then defers to the overload
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransferResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attachToRoot return a detached hierarchy that belongs to no
    // container.
    return ViewDataBinding.<TransferResultBinding>inflateInternal(inflater, R.layout.transfer_result, null, false, component);
  }

  @NonNull
  public static TransferResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component, then lets the four-argument overload handle attaching.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransferResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the hierarchy is added to root; the binding is returned either way.
    return ViewDataBinding.<TransferResultBinding>inflateInternal(inflater, R.layout.transfer_result, root, attachToRoot, component);
  }

  public static TransferResultBinding bind(@NonNull View view) {
    // Wraps an already inflated view; the cast below relies on that view coming from
    // transfer_result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransferResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds, and the generic result is narrowed
    // to this type.
    return (TransferResultBinding)bind(component, view, R.layout.transfer_result);
  }
}
