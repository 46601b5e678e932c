/*
 * Holds typed references to the views of the transfer_personal_info layout: EditTextCF inputs with
 * their TextInputLayout wrappers, a yes/no RadioGroup with its two RadioButtonCF choices, a title,
 * a ScrollView, and two included layouts that are kept as their own binding objects. Every static
 * inflate and bind overload ends in the library's inflateInternal or bind with
 * R.layout.transfer_personal_info. Overloads without a component argument fill in
 * DataBindingUtil's default component. Views are never looked up here: a subclass finds them and
 * hands them to the protected constructor, which stores each one once in a final field.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import org.talnoro.android.R;
import org.talnoro.android.widgets.EditTextCF;
import org.talnoro.android.widgets.RadioButtonCF;
import org.talnoro.android.widgets.TextViewCF;

/**
 * Abstract, so the lookup of each view happens in a subclass; the fields below are fixed for the
 * life of the binding.
 */
public abstract class TransferPersonalInfoBinding extends ViewDataBinding {
  @NonNull
  public final EditTextCF dateOfBirth;

  @NonNull
  public final TextInputLayout dateOfBirthTextInput;

  @NonNull
  public final EditTextCF extension;

  @NonNull
  public final EditTextCF firstName;

  @NonNull
  public final TextInputLayout firstNameTextInput;

  @NonNull
  public final EditTextCF lastName;

  @NonNull
  public final TextInputLayout lastNameTextInput;

  @NonNull
  public final EditTextCF memberId;

  @NonNull
  public final TextInputLayout memberIdTextInput;

  /**
   * The two included layouts are exposed as binding objects rather than as views, so their inner
   * views are reached through these objects' own fields.
   */
  @NonNull
  public final NextBottomPanelBinding nextBottomPanelLayout;

  @NonNull
  public final NextButtonBinding nextButtonLayout;

  @NonNull
  public final RadioButtonCF no;

  @NonNull
  public final TextViewCF personalInfoTitle;

  @NonNull
  public final EditTextCF phoneNumber;

  @NonNull
  public final TextInputLayout phoneNumberTextInput;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RadioButtonCF yes;

  @NonNull
  public final RadioGroup yesNoGroup;

  @NonNull
  public final TextInputLayout yesNoValidationText;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The views arrive already resolved and are
   * stored unchanged, so adding a view means changing this parameter list and the subclass call
   * that fills it.
   */
  protected TransferPersonalInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextCF dateOfBirth, TextInputLayout dateOfBirthTextInput, EditTextCF extension,
      EditTextCF firstName, TextInputLayout firstNameTextInput, EditTextCF lastName,
      TextInputLayout lastNameTextInput, EditTextCF memberId, TextInputLayout memberIdTextInput,
      NextBottomPanelBinding nextBottomPanelLayout, NextButtonBinding nextButtonLayout,
      RadioButtonCF no, TextViewCF personalInfoTitle, EditTextCF phoneNumber,
      TextInputLayout phoneNumberTextInput, ScrollView scrollView, RadioButtonCF yes,
      RadioGroup yesNoGroup, TextInputLayout yesNoValidationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateOfBirth = dateOfBirth;
    this.dateOfBirthTextInput = dateOfBirthTextInput;
    this.extension = extension;
    this.firstName = firstName;
    this.firstNameTextInput = firstNameTextInput;
    this.lastName = lastName;
    this.lastNameTextInput = lastNameTextInput;
    this.memberId = memberId;
    this.memberIdTextInput = memberIdTextInput;
    this.nextBottomPanelLayout = nextBottomPanelLayout;
    this.nextButtonLayout = nextButtonLayout;
    this.no = no;
    this.personalInfoTitle = personalInfoTitle;
    this.phoneNumber = phoneNumber;
    this.phoneNumberTextInput = phoneNumberTextInput;
    this.scrollView = scrollView;
    this.yes = yes;
    this.yesNoGroup = yesNoGroup;
    this.yesNoValidationText = yesNoValidationText;
  }

  @NonNull
  public static TransferPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component DataBindingUtil currently holds as its default, then defers to the
    // overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransferPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, so the inflated hierarchy comes back
    // detached and is not placed into any container.
    return ViewDataBinding.<TransferPersonalInfoBinding>inflateInternal(inflater, R.layout.transfer_personal_info, null, false, component);
  }

  @NonNull
  public static TransferPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransferPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the new hierarchy is added to root. The binding is returned in
    // either case.
    return ViewDataBinding.<TransferPersonalInfoBinding>inflateInternal(inflater, R.layout.transfer_personal_info, root, attachToRoot, component);
  }

  public static TransferPersonalInfoBinding bind(@NonNull View view) {
    // Wraps a view that has already been inflated rather than inflating a new one. The cast in the
    // overload below relies on that view coming from transfer_personal_info.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransferPersonalInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to produce. The generic ViewDataBinding it
    // returns is narrowed to this type.
    return (TransferPersonalInfoBinding)bind(component, view, R.layout.transfer_personal_info);
  }
}
