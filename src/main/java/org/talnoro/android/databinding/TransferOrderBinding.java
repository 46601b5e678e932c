/*
 * Gives typed access to the transfer_order layout. Final public fields cover its id-carrying
 * views: two radio buttons, the address, city, state, zip code and special-entry text fields, the
 * TextInputLayout fields named after them, and one nested binding for an included submit button
 * layout. Static factories either inflate R.layout.transfer_order or wrap a view already holding
 * it. The factories without a component argument fetch the default binding component and delegate
 * to the overload that takes one. The concrete subclass fills the fields through the protected
 * constructor.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import org.talnoro.android.R;
import org.talnoro.android.widgets.EditTextCF;
import org.talnoro.android.widgets.TextViewCF;

public abstract class TransferOrderBinding extends ViewDataBinding {
  @NonNull
  public final EditTextCF address1;

  @NonNull
  public final EditTextCF address2;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final TextInputLayout addressTextInput1;

  @NonNull
  public final TextInputLayout addressTextInput2;

  @NonNull
  public final EditTextCF city;

  @NonNull
  public final TextInputLayout cityTextInput;

  @NonNull
  public final EditTextCF enterSpecial;

  @NonNull
  public final TextInputLayout enterSpecialTextInput;

  @NonNull
  public final LinearLayout order;

  @NonNull
  public final RadioButton orderButton;

  @NonNull
  public final TextViewCF orderLaterText;

  @NonNull
  public final LinearLayout orderNow;

  @NonNull
  public final RadioButton orderNowButton;

  @NonNull
  public final TextInputLayout orderValidationText;

  @NonNull
  public final TextViewCF placeOrderText;

  @NonNull
  public final EditTextCF state;

  @NonNull
  public final TextInputLayout stateTextInput;

  /**
   * Holds the binding of the included layout rather than a view, so it is typed
   * SubmitButtonBinding. The subclass forwards invalidation, pending checks, lifecycle owner and
   * execution to it.
   */
  @NonNull
  public final SubmitButtonBinding submitButtonLayout;

  @NonNull
  public final EditTextCF zipCode;

  @NonNull
  public final TextInputLayout zipCodeTextInput;

  /**
   * Twenty-one values arrive in a fixed order. Six are EditTextCF and seven are TextInputLayout,
   * so a swap still compiles but binds the wrong view.
   */
  protected TransferOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextCF address1, EditTextCF address2, LinearLayout addressContainer,
      TextInputLayout addressTextInput1, TextInputLayout addressTextInput2, EditTextCF city,
      TextInputLayout cityTextInput, EditTextCF enterSpecial, TextInputLayout enterSpecialTextInput,
      LinearLayout order, RadioButton orderButton, TextViewCF orderLaterText,
      LinearLayout orderNow, RadioButton orderNowButton, TextInputLayout orderValidationText,
      TextViewCF placeOrderText, EditTextCF state, TextInputLayout stateTextInput,
      SubmitButtonBinding submitButtonLayout, EditTextCF zipCode,
      TextInputLayout zipCodeTextInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address1 = address1;
    this.address2 = address2;
    this.addressContainer = addressContainer;
    this.addressTextInput1 = addressTextInput1;
    this.addressTextInput2 = addressTextInput2;
    this.city = city;
    this.cityTextInput = cityTextInput;
    this.enterSpecial = enterSpecial;
    this.enterSpecialTextInput = enterSpecialTextInput;
    this.order = order;
    this.orderButton = orderButton;
    this.orderLaterText = orderLaterText;
    this.orderNow = orderNow;
    this.orderNowButton = orderNowButton;
    this.orderValidationText = orderValidationText;
    this.placeOrderText = placeOrderText;
    this.state = state;
    this.stateTextInput = stateTextInput;
    this.submitButtonLayout = submitButtonLayout;
    this.zipCode = zipCode;
    this.zipCodeTextInput = zipCodeTextInput;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the new views stay
   * unattached.
   */
  @NonNull
  public static TransferOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransferOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransferOrderBinding>inflateInternal(inflater, R.layout.transfer_order, root, attachToRoot, component);
  }

  @NonNull
  public static TransferOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransferOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container supplies layout parameters.
    return ViewDataBinding.<TransferOrderBinding>inflateInternal(inflater, R.layout.transfer_order, null, false, component);
  }

  /**
   * Wraps an existing view inflated from this layout, using the default component.
   */
  public static TransferOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransferOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by R.layout.transfer_order, which is why casting the result to this type
    // holds.
    return (TransferOrderBinding)bind(component, view, R.layout.transfer_order);
  }
}
