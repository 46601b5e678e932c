/*
 * Binds the forgot-user-ID form: a root LinearLayout with an app bar, four TextInputEditText
 * fields (last name, date of birth, MRN and region), an error container and error text for each of
 * those four inputs, and a retrieve button. bind resolves all fourteen children by id in a fixed
 * order and builds the binding only when every one is found. At the first absent view it stops and
 * throws a NullPointerException that names that view's id. The inflate overloads just produce the
 * tree and hand it to bind.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_forgot_username_fragment layout (written as Android's view-binding generator writes it).
 */
public final class KpcaForgotUsernameFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar forgotUserIdAppbar;

  @NonNull
  public final TextInputEditText kpcaForgotUserIdDobEdittext;

  /**
   * One of four container-and-text pairs, one per input field. The binding only holds these views;
   * nothing here shows or hides them or sets their text.
   */
  @NonNull
  public final LinearLayout kpcaForgotUserIdErrorDobContainer;

  @NonNull
  public final TextView kpcaForgotUserIdErrorDobText;

  @NonNull
  public final LinearLayout kpcaForgotUserIdErrorLastNameContainer;

  @NonNull
  public final TextView kpcaForgotUserIdErrorLastNameText;

  @NonNull
  public final LinearLayout kpcaForgotUserIdErrorMrnContainer;

  @NonNull
  public final TextView kpcaForgotUserIdErrorMrnText;

  @NonNull
  public final LinearLayout kpcaForgotUserIdErrorRegionContainer;

  @NonNull
  public final TextView kpcaForgotUserIdErrorRegionText;

  @NonNull
  public final TextInputEditText kpcaForgotUserIdLastNameEdittext;

  @NonNull
  public final TextInputEditText kpcaForgotUserIdMrnEdittext;

  @NonNull
  public final TextInputEditText kpcaForgotUserIdRegionEdittext;

  @NonNull
  public final MaterialButton retrieveUserIdButton;

  /**
   * The parameter order matches the positional call at the end of bind, so adding or reordering a
   * field means changing the signature and that call together.
   */
  private KpcaForgotUsernameFragmentBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar forgotUserIdAppbar, @NonNull TextInputEditText kpcaForgotUserIdDobEdittext, @NonNull LinearLayout kpcaForgotUserIdErrorDobContainer, @NonNull TextView kpcaForgotUserIdErrorDobText, @NonNull LinearLayout kpcaForgotUserIdErrorLastNameContainer, @NonNull TextView kpcaForgotUserIdErrorLastNameText, @NonNull LinearLayout kpcaForgotUserIdErrorMrnContainer, @NonNull TextView kpcaForgotUserIdErrorMrnText, @NonNull LinearLayout kpcaForgotUserIdErrorRegionContainer, @NonNull TextView kpcaForgotUserIdErrorRegionText, @NonNull TextInputEditText kpcaForgotUserIdLastNameEdittext, @NonNull TextInputEditText kpcaForgotUserIdMrnEdittext, @NonNull TextInputEditText kpcaForgotUserIdRegionEdittext, @NonNull MaterialButton retrieveUserIdButton) {
    this.rootView = rootView;
    this.forgotUserIdAppbar = forgotUserIdAppbar;
    this.kpcaForgotUserIdDobEdittext = kpcaForgotUserIdDobEdittext;
    this.kpcaForgotUserIdErrorDobContainer = kpcaForgotUserIdErrorDobContainer;
    this.kpcaForgotUserIdErrorDobText = kpcaForgotUserIdErrorDobText;
    this.kpcaForgotUserIdErrorLastNameContainer = kpcaForgotUserIdErrorLastNameContainer;
    this.kpcaForgotUserIdErrorLastNameText = kpcaForgotUserIdErrorLastNameText;
    this.kpcaForgotUserIdErrorMrnContainer = kpcaForgotUserIdErrorMrnContainer;
    this.kpcaForgotUserIdErrorMrnText = kpcaForgotUserIdErrorMrnText;
    this.kpcaForgotUserIdErrorRegionContainer = kpcaForgotUserIdErrorRegionContainer;
    this.kpcaForgotUserIdErrorRegionText = kpcaForgotUserIdErrorRegionText;
    this.kpcaForgotUserIdLastNameEdittext = kpcaForgotUserIdLastNameEdittext;
    this.kpcaForgotUserIdMrnEdittext = kpcaForgotUserIdMrnEdittext;
    this.kpcaForgotUserIdRegionEdittext = kpcaForgotUserIdRegionEdittext;
    this.retrieveUserIdButton = retrieveUserIdButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaForgotUsernameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaForgotUsernameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached every time; attaching, when requested, is done by addView, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.kpca_forgot_username_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaForgotUsernameFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and only the first missing view is reported. For example, with
    // both the MRN edit text and the retrieve button absent, the block breaks at
    // R.id.kpca_forgot_user_id_mrn_edittext and never checks the button.
    missingId: {
      id = R.id.forgot_user_id_appbar;
      MaterialToolbar forgotUserIdAppbar = ViewBindings.findChildViewById(rootView, id);
      if (forgotUserIdAppbar == null) {
        break missingId;
      }

      // The date-of-birth input is checked before any error view. The other three inputs are
      // checked only after all eight error views.
      id = R.id.kpca_forgot_user_id_dob_edittext;
      TextInputEditText kpcaForgotUserIdDobEdittext = ViewBindings.findChildViewById(rootView, id);
      if (kpcaForgotUserIdDobEdittext == null) {
        break missingId;
      }

      // Each error container is looked up just before its matching error text, and the same holds
      // for the other three pairs below.
      id = R.id.kpca_forgot_user_id_error_dob_container;
      LinearLayout kpcaForgotUserIdErrorDobContainer = ViewBindings.findChildViewById(rootView, id);
      if (kpcaForgotUserIdErrorDobContainer == null) {
        break missingId;
      }

      id = R.id.kpca_forgot_user_id_error_dob_text;
      TextView kpcaForgotUserIdErrorDobText = ViewBindings.findChildViewById(rootView, id);
      if (kpcaForgotUserIdErrorDobText == null) {
        break missingId;
      }

      id = R.id.kpca_forgot_user_id_error_last_name_container;
      LinearLayout kpcaForgotUserIdErrorLastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (kpcaForgotUserIdErrorLastNameContainer == null) {
        break missingId;
      }

      // A missing text with its container present still fails the whole bind. Neither view of a
      // pair is optional.
      id = R.id.kpca_forgot_user_id_error_last_name_text;
      TextView kpcaForgotUserIdErrorLastNameText = ViewBindings.findChildViewById(rootView, id);
      if (kpcaForgotUserIdErrorLastNameText == null) {
        break missingId;
      }

      id = R.id.kpca_forgot_user_id_error_mrn_container;
      LinearLayout kpcaForgotUserIdErrorMrnContainer = ViewBindings.findChildViewById(rootView, id);
      if (kpcaForgotUserIdErrorMrnContainer == null) {
        break missingId;
      }

      id = R.id.kpca_forgot_user_id_error_mrn_text;
      TextView kpcaForgotUserIdErrorMrnText = ViewBindings.findChildViewById(rootView, id);
      if (kpcaForgotUserIdErrorMrnText == null) {
        break missingId;
      }

      id = R.id.kpca_forgot_user_id_error_region_container;
      LinearLayout kpcaForgotUserIdErrorRegionContainer = ViewBindings.findChildViewById(rootView, id);
      if (kpcaForgotUserIdErrorRegionContainer == null) {
        break missingId;
      }

      id = R.id.kpca_forgot_user_id_error_region_text;
      TextView kpcaForgotUserIdErrorRegionText = ViewBindings.findChildViewById(rootView, id);
      if (kpcaForgotUserIdErrorRegionText == null) {
        break missingId;
      }

      // From here the three remaining inputs are looked up. All error views have already been
      // found by this point.
      id = R.id.kpca_forgot_user_id_last_name_edittext;
      TextInputEditText kpcaForgotUserIdLastNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (kpcaForgotUserIdLastNameEdittext == null) {
        break missingId;
      }

      id = R.id.kpca_forgot_user_id_mrn_edittext;
      TextInputEditText kpcaForgotUserIdMrnEdittext = ViewBindings.findChildViewById(rootView, id);
      if (kpcaForgotUserIdMrnEdittext == null) {
        break missingId;
      }

      id = R.id.kpca_forgot_user_id_region_edittext;
      TextInputEditText kpcaForgotUserIdRegionEdittext = ViewBindings.findChildViewById(rootView, id);
      if (kpcaForgotUserIdRegionEdittext == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means all fourteen children were found.
      id = R.id.retrieve_user_id_button;
      MaterialButton retrieveUserIdButton = ViewBindings.findChildViewById(rootView, id);
      if (retrieveUserIdButton == null) {
        break missingId;
      }

      // The root is cast only now. So a wrong root type combined with a missing child reports the
      // missing child, not a ClassCastException.
      return new KpcaForgotUsernameFragmentBinding((LinearLayout) rootView, forgotUserIdAppbar, kpcaForgotUserIdDobEdittext, kpcaForgotUserIdErrorDobContainer, kpcaForgotUserIdErrorDobText, kpcaForgotUserIdErrorLastNameContainer, kpcaForgotUserIdErrorLastNameText, kpcaForgotUserIdErrorMrnContainer, kpcaForgotUserIdErrorMrnText, kpcaForgotUserIdErrorRegionContainer, kpcaForgotUserIdErrorRegionText, kpcaForgotUserIdLastNameEdittext, kpcaForgotUserIdMrnEdittext, kpcaForgotUserIdRegionEdittext, retrieveUserIdButton);
    }
    // The message is "Missing required view with ID: " followed by the resource name of the id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
