/*
 * Turns the layout resource kpca_fragment_native_sign_in into a holder of its LinearLayout root
 * and eleven child views: three MaterialButtons, two TextInputEditTexts, a TextInputLayout, two
 * TextViews, an inner LinearLayout, a SwitchCompat and a MaterialToolbar. Both inflate overloads
 * end in bind, which checks every id before constructing anything. If a layout change drops or
 * renames one of these ids, every bind fails with the missing name instead of leaving a null
 * field. The holder sets no listeners or text; reading and writing the views is up to the code
 * that holds it.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_fragment_native_sign_in layout (written as Android's view-binding generator writes it).
 */
public final class KpcaFragmentNativeSignInBinding implements ViewBinding {
  /**
   * Returned by getRoot and set from the view given to bind after it has been cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * An inner LinearLayout bound as one view. bind checks only that it exists, not its visibility
   * or children.
   */
  @NonNull
  public final LinearLayout kpcaBiometricsNotSaved;

  @NonNull
  public final TextView kpcaConditionsFooterMessagePp;

  @NonNull
  public final TextView kpcaConditionsFooterMessageTnc;

  @NonNull
  public final MaterialButton kpcaNativeSignInButton;

  @NonNull
  public final TextInputEditText kpcaNativeSignInPasswordEdittext;

  /**
   * The only TextInputLayout bound here. No layout field exists for
   * kpcaNativeSignInUseridEdittext, so only this edit text's enclosing layout is reachable through
   * the binding.
   */
  @NonNull
  public final TextInputLayout kpcaNativeSignInPasswordLayout;

  @NonNull
  public final TextInputEditText kpcaNativeSignInUseridEdittext;

  @NonNull
  public final MaterialButton kpcaRegisterForAccountButton;

  /**
   * SwitchCompat is the appcompat switch. The view under kpca_remember_me_switch must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat kpcaRememberMeSwitch;

  @NonNull
  public final MaterialButton kpcaSignInHelpButton;

  @NonNull
  public final MaterialToolbar nativeSignInAppbar;

  /**
   * Parameters follow the alphabetical id order used in bind. Every final field must be assigned
   * here, so a new view needs a field, a parameter and a lookup added together.
   */
  private KpcaFragmentNativeSignInBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout kpcaBiometricsNotSaved, @NonNull TextView kpcaConditionsFooterMessagePp, @NonNull TextView kpcaConditionsFooterMessageTnc, @NonNull MaterialButton kpcaNativeSignInButton, @NonNull TextInputEditText kpcaNativeSignInPasswordEdittext, @NonNull TextInputLayout kpcaNativeSignInPasswordLayout, @NonNull TextInputEditText kpcaNativeSignInUseridEdittext, @NonNull MaterialButton kpcaRegisterForAccountButton, @NonNull SwitchCompat kpcaRememberMeSwitch, @NonNull MaterialButton kpcaSignInHelpButton, @NonNull MaterialToolbar nativeSignInAppbar) {
    this.rootView = rootView;
    this.kpcaBiometricsNotSaved = kpcaBiometricsNotSaved;
    this.kpcaConditionsFooterMessagePp = kpcaConditionsFooterMessagePp;
    this.kpcaConditionsFooterMessageTnc = kpcaConditionsFooterMessageTnc;
    this.kpcaNativeSignInButton = kpcaNativeSignInButton;
    this.kpcaNativeSignInPasswordEdittext = kpcaNativeSignInPasswordEdittext;
    this.kpcaNativeSignInPasswordLayout = kpcaNativeSignInPasswordLayout;
    this.kpcaNativeSignInUseridEdittext = kpcaNativeSignInUseridEdittext;
    this.kpcaRegisterForAccountButton = kpcaRegisterForAccountButton;
    this.kpcaRememberMeSwitch = kpcaRememberMeSwitch;
    this.kpcaSignInHelpButton = kpcaSignInHelpButton;
    this.nativeSignInAppbar = nativeSignInAppbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaFragmentNativeSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaFragmentNativeSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kpca_fragment_native_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaFragmentNativeSignInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.kpca_biometrics_not_saved;
      LinearLayout kpcaBiometricsNotSaved = ViewBindings.findChildViewById(rootView, id);
      if (kpcaBiometricsNotSaved == null) {
        break missingId;
      }

      id = R.id.kpca_conditions_footer_message_pp;
      TextView kpcaConditionsFooterMessagePp = ViewBindings.findChildViewById(rootView, id);
      if (kpcaConditionsFooterMessagePp == null) {
        break missingId;
      }

      id = R.id.kpca_conditions_footer_message_tnc;
      TextView kpcaConditionsFooterMessageTnc = ViewBindings.findChildViewById(rootView, id);
      if (kpcaConditionsFooterMessageTnc == null) {
        break missingId;
      }

      id = R.id.kpca_native_sign_in_button;
      MaterialButton kpcaNativeSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (kpcaNativeSignInButton == null) {
        break missingId;
      }

      id = R.id.kpca_native_sign_in_password_edittext;
      // Typed by the assignment, so a view with this id that is not a TextInputEditText throws
      // ClassCastException here instead of reaching the missing-view path.
      TextInputEditText kpcaNativeSignInPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (kpcaNativeSignInPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.kpca_native_sign_in_password_layout;
      TextInputLayout kpcaNativeSignInPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (kpcaNativeSignInPasswordLayout == null) {
        break missingId;
      }

      id = R.id.kpca_native_sign_in_userid_edittext;
      TextInputEditText kpcaNativeSignInUseridEdittext = ViewBindings.findChildViewById(rootView, id);
      if (kpcaNativeSignInUseridEdittext == null) {
        break missingId;
      }

      id = R.id.kpca_register_for_account_button;
      MaterialButton kpcaRegisterForAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (kpcaRegisterForAccountButton == null) {
        break missingId;
      }

      id = R.id.kpca_remember_me_switch;
      SwitchCompat kpcaRememberMeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (kpcaRememberMeSwitch == null) {
        break missingId;
      }

      id = R.id.kpca_sign_in_help_button;
      MaterialButton kpcaSignInHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (kpcaSignInHelpButton == null) {
        break missingId;
      }

      id = R.id.native_sign_in_appbar;
      MaterialToolbar nativeSignInAppbar = ViewBindings.findChildViewById(rootView, id);
      if (nativeSignInAppbar == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all eleven children are found, so a root of the
      // wrong type surfaces only once the ids are all present.
      return new KpcaFragmentNativeSignInBinding((LinearLayout) rootView, kpcaBiometricsNotSaved, kpcaConditionsFooterMessagePp, kpcaConditionsFooterMessageTnc, kpcaNativeSignInButton, kpcaNativeSignInPasswordEdittext, kpcaNativeSignInPasswordLayout, kpcaNativeSignInUseridEdittext, kpcaRegisterForAccountButton, kpcaRememberMeSwitch, kpcaSignInHelpButton, nativeSignInAppbar);
    }
    // id still holds the failed lookup's value, and getResourceName turns it into the readable
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
