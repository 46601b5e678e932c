/*
 * Gives typed access to the views of the kpca_2fa_confirm_passcode_fragment layout. inflate
 * creates the layout and hands its root to bind. bind looks up eleven required views by resource
 * id, stops with an exception at the first one that is absent, and otherwise builds a binding
 * holding the root and all the views. Callers place the layout through getRoot and reach each view
 * through its public field.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.kp.mdk.kpconsumerauth.R;

public final class Kpca2faConfirmPasscodeFragmentBinding implements ViewBinding {
  /**
   * Root LinearLayout returned by getRoot; it is the same object as kpca2faConfirmationContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar kpca2faAppbarConfirmation;

  @NonNull
  public final TextView kpca2faConfirmation;

  /**
   * Not looked up by id: bind assigns the root view itself here.
   */
  @NonNull
  public final LinearLayout kpca2faConfirmationContainer;

  @NonNull
  public final LinearLayout kpca2faHandlePasscodeContainer;

  @NonNull
  public final AppBarLayout kpca2faPasscodeAppbarLayout;

  @NonNull
  public final TextInputLayout kpca2faPasscodeTextContainer;

  @NonNull
  public final TextInputEditText kpca2faPasscodeTextEdittext;

  @NonNull
  public final MaterialButton kpca2faResendButton;

  @NonNull
  public final MaterialButton kpca2faSendPasscodeButton;

  @NonNull
  public final LinearLayout kpca2faSendPasscodeContainer;

  @NonNull
  public final TextView kpca2faUserChosenContactValueTextview;

  @NonNull
  public final TextView kpca2faUserInstructionsTextview;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private Kpca2faConfirmPasscodeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialToolbar kpca2faAppbarConfirmation, @NonNull TextView kpca2faConfirmation,
      @NonNull LinearLayout kpca2faConfirmationContainer,
      @NonNull LinearLayout kpca2faHandlePasscodeContainer,
      @NonNull AppBarLayout kpca2faPasscodeAppbarLayout,
      @NonNull TextInputLayout kpca2faPasscodeTextContainer,
      @NonNull TextInputEditText kpca2faPasscodeTextEdittext,
      @NonNull MaterialButton kpca2faResendButton,
      @NonNull MaterialButton kpca2faSendPasscodeButton,
      @NonNull LinearLayout kpca2faSendPasscodeContainer,
      @NonNull TextView kpca2faUserChosenContactValueTextview,
      @NonNull TextView kpca2faUserInstructionsTextview) {
    this.rootView = rootView;
    this.kpca2faAppbarConfirmation = kpca2faAppbarConfirmation;
    this.kpca2faConfirmation = kpca2faConfirmation;
    this.kpca2faConfirmationContainer = kpca2faConfirmationContainer;
    this.kpca2faHandlePasscodeContainer = kpca2faHandlePasscodeContainer;
    this.kpca2faPasscodeAppbarLayout = kpca2faPasscodeAppbarLayout;
    this.kpca2faPasscodeTextContainer = kpca2faPasscodeTextContainer;
    this.kpca2faPasscodeTextEdittext = kpca2faPasscodeTextEdittext;
    this.kpca2faResendButton = kpca2faResendButton;
    this.kpca2faSendPasscodeButton = kpca2faSendPasscodeButton;
    this.kpca2faSendPasscodeContainer = kpca2faSendPasscodeContainer;
    this.kpca2faUserChosenContactValueTextview = kpca2faUserChosenContactValueTextview;
    this.kpca2faUserInstructionsTextview = kpca2faUserInstructionsTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Kpca2faConfirmPasscodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to resolve the root's XML layout params
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Kpca2faConfirmPasscodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added afterwards with addView, so bind receives the
    // layout root rather than the parent. Passing attachToParent true therefore requires a
    // non-null parent, since parent.addView is called on it.
    View root = inflater.inflate(R.layout.kpca_2fa_confirm_passcode_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Kpca2faConfirmPasscodeFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, id still holds the id of the view
    // that was not found.
    int id;
    // Any lookup that returns null breaks out of missingId, which skips the return and falls
    // through to the exception below. Lookups run in field order, so only the first missing view
    // is reported.
    missingId: {
      id = R.id.kpca_2fa_appbar_confirmation;
      // findChildViewById returns null when no view under rootView carries the id, which is what
      // each check below tests.
      MaterialToolbar kpca2faAppbarConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faAppbarConfirmation == null) {
        break missingId;
      }

      id = R.id.kpca_2fa_confirmation;
      TextView kpca2faConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faConfirmation == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here before
      // the remaining lookups run.
      LinearLayout kpca2faConfirmationContainer = (LinearLayout) rootView;

      id = R.id.kpca_2fa_handle_passcode_container;
      LinearLayout kpca2faHandlePasscodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faHandlePasscodeContainer == null) {
        break missingId;
      }

      id = R.id.kpca_2fa_passcode_appbar_layout;
      AppBarLayout kpca2faPasscodeAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faPasscodeAppbarLayout == null) {
        break missingId;
      }

      id = R.id.kpca_2fa_passcode_text_container;
      TextInputLayout kpca2faPasscodeTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faPasscodeTextContainer == null) {
        break missingId;
      }

      id = R.id.kpca_2fa_passcode_text_edittext;
      TextInputEditText kpca2faPasscodeTextEdittext = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faPasscodeTextEdittext == null) {
        break missingId;
      }

      id = R.id.kpca_2fa_resend_button;
      MaterialButton kpca2faResendButton = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faResendButton == null) {
        break missingId;
      }

      id = R.id.kpca_2fa_send_passcode_button;
      MaterialButton kpca2faSendPasscodeButton = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faSendPasscodeButton == null) {
        break missingId;
      }

      id = R.id.kpca_2fa_send_passcode_container;
      LinearLayout kpca2faSendPasscodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faSendPasscodeContainer == null) {
        break missingId;
      }

      id = R.id.kpca_2fa_user_chosen_contact_value_textview;
      TextView kpca2faUserChosenContactValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faUserChosenContactValueTextview == null) {
        break missingId;
      }

      id = R.id.kpca_2fa_user_instructions_textview;
      TextView kpca2faUserInstructionsTextview = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faUserInstructionsTextview == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new Kpca2faConfirmPasscodeFragmentBinding((LinearLayout) rootView,
          kpca2faAppbarConfirmation, kpca2faConfirmation, kpca2faConfirmationContainer,
          kpca2faHandlePasscodeContainer, kpca2faPasscodeAppbarLayout,
          kpca2faPasscodeTextContainer, kpca2faPasscodeTextEdittext, kpca2faResendButton,
          kpca2faSendPasscodeButton, kpca2faSendPasscodeContainer,
          kpca2faUserChosenContactValueTextview, kpca2faUserInstructionsTextview);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning a partial binding, means callers never receive a binding
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
