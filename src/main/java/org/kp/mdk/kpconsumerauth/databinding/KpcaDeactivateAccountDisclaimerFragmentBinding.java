/*
 * Binds the deactivate-account disclaimer layout: a root LinearLayout that holds an app bar
 * toolbar and a continue button. bind looks both up by id, app bar first, and throws a
 * NullPointerException naming the first one that is absent. The inflate overloads only produce the
 * view tree and forward it to bind.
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
 * Binds the kpca_deactivate_account_disclaimer_fragment layout (written as Android's view-binding generator writes it).
 */
public final class KpcaDeactivateAccountDisclaimerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar kpcaDeactivateAccountAppbar;

  @NonNull
  public final MaterialButton kpcaDeactivateAccountContinueButton;

  /**
   * The fields are final and set only here, so a binding points at the same views for its whole
   * life.
   */
  private KpcaDeactivateAccountDisclaimerFragmentBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar kpcaDeactivateAccountAppbar, @NonNull MaterialButton kpcaDeactivateAccountContinueButton) {
    this.rootView = rootView;
    this.kpcaDeactivateAccountAppbar = kpcaDeactivateAccountAppbar;
    this.kpcaDeactivateAccountContinueButton = kpcaDeactivateAccountContinueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaDeactivateAccountDisclaimerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaDeactivateAccountDisclaimerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. The parent, if given, only supplies layout
    // parameters until addView attaches the root below.
    View root = inflater.inflate(R.layout.kpca_deactivate_account_disclaimer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaDeactivateAccountDisclaimerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor and falls through to the error path,
    // with id still set to the lookup that failed.
    missingId: {
      id = R.id.kpca_deactivate_account_appbar;
      MaterialToolbar kpcaDeactivateAccountAppbar = ViewBindings.findChildViewById(rootView, id);
      if (kpcaDeactivateAccountAppbar == null) {
        break missingId;
      }

      id = R.id.kpca_deactivate_account_continue_button;
      MaterialButton kpcaDeactivateAccountContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (kpcaDeactivateAccountContinueButton == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout. Any other type throws
      // ClassCastException here, after both children have been found.
      return new KpcaDeactivateAccountDisclaimerFragmentBinding((LinearLayout) rootView, kpcaDeactivateAccountAppbar, kpcaDeactivateAccountContinueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This throws NullPointerException rather than a resource error, so callers see a missing view
    // as that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
