/*
 * Wraps the deactivate-account confirmation layout: a root LinearLayout with a cancel button, a
 * deactivate button and an app bar toolbar. inflate builds the view tree and hands it to bind.
 * bind finds the three children by id: the cancel button first, then the app bar, then the
 * deactivate button. It returns a binding only when all three exist. Callers reach the views
 * through the public final fields, which never change after construction.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_deactivate_account_confirmation_fragment layout (written as Android's view-binding generator writes it).
 */
public final class KpcaDeactivateAccountConfirmationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton kpcaDeactivateAccountCancelButton;

  @NonNull
  public final MaterialToolbar kpcaDeactivateAccountConfirmationAppbar;

  @NonNull
  public final MaterialButton kpcaDeactivateAccountDeactivateButton;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private KpcaDeactivateAccountConfirmationFragmentBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton kpcaDeactivateAccountCancelButton, @NonNull MaterialToolbar kpcaDeactivateAccountConfirmationAppbar, @NonNull MaterialButton kpcaDeactivateAccountDeactivateButton) {
    this.rootView = rootView;
    this.kpcaDeactivateAccountCancelButton = kpcaDeactivateAccountCancelButton;
    this.kpcaDeactivateAccountConfirmationAppbar = kpcaDeactivateAccountConfirmationAppbar;
    this.kpcaDeactivateAccountDeactivateButton = kpcaDeactivateAccountDeactivateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaDeactivateAccountConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaDeactivateAccountConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kpca_deactivate_account_confirmation_fragment, parent, false);
    // Attaching is a separate step after inflation, so bind sees the same root either way. A true
    // flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaDeactivateAccountConfirmationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its own id in id and breaks out. For example, if the deactivate
    // button is missing, the cancel button and app bar are found, id ends as
    // R.id.kpca_deactivate_account_deactivate_button, and that name goes into the exception.
    missingId: {
      id = R.id.kpca_deactivate_account_cancel_button;
      MaterialButton kpcaDeactivateAccountCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (kpcaDeactivateAccountCancelButton == null) {
        break missingId;
      }

      id = R.id.kpca_deactivate_account_confirmation_appbar;
      MaterialToolbar kpcaDeactivateAccountConfirmationAppbar = ViewBindings.findChildViewById(rootView, id);
      if (kpcaDeactivateAccountConfirmationAppbar == null) {
        break missingId;
      }

      id = R.id.kpca_deactivate_account_deactivate_button;
      MaterialButton kpcaDeactivateAccountDeactivateButton = ViewBindings.findChildViewById(rootView, id);
      if (kpcaDeactivateAccountDeactivateButton == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout. It happens only after all three
      // children are found.
      return new KpcaDeactivateAccountConfirmationFragmentBinding((LinearLayout) rootView, kpcaDeactivateAccountCancelButton, kpcaDeactivateAccountConfirmationAppbar, kpcaDeactivateAccountDeactivateButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
