/*
 * Binds five LinearLayout containers and a MaterialToolbar from the kpca_sign_in_help_fragment
 * layout, whose root is also a LinearLayout. The inflate overloads create the tree and pass it to
 * bind. bind finds the six views in declaration order and builds the binding only when all of them
 * are present. If any is missing, the lookup stops at the first gap and throws a
 * NullPointerException naming that view's resource, so callers never see a partly filled binding.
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

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_sign_in_help_fragment layout (written as Android's view-binding generator writes it).
 */
public final class KpcaSignInHelpFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All five entries are LinearLayout containers, so any click handling or visibility change for
   * an entry is applied to the container as a whole.
   */
  @NonNull
  public final LinearLayout callAssistanceContainer;

  @NonNull
  public final LinearLayout deactivateContainer;

  @NonNull
  public final LinearLayout forgotPasswordContainer;

  @NonNull
  public final LinearLayout forgotUserContainer;

  @NonNull
  public final LinearLayout registerContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  private KpcaSignInHelpFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout callAssistanceContainer, @NonNull LinearLayout deactivateContainer, @NonNull LinearLayout forgotPasswordContainer, @NonNull LinearLayout forgotUserContainer, @NonNull LinearLayout registerContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.callAssistanceContainer = callAssistanceContainer;
    this.deactivateContainer = deactivateContainer;
    this.forgotPasswordContainer = forgotPasswordContainer;
    this.forgotUserContainer = forgotUserContainer;
    this.registerContainer = registerContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaSignInHelpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaSignInHelpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only, and attaching waits for the flag below. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.kpca_sign_in_help_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaSignInHelpFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each search, the message always names the first failing view.
    // For example, if call_assistance_container and deactivate_container are found but
    // forgot_password_container is not, forgot_password_container is reported and the remaining
    // three views are skipped.
    missingId: {
      id = R.id.call_assistance_container;
      LinearLayout callAssistanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (callAssistanceContainer == null) {
        break missingId;
      }

      id = R.id.deactivate_container;
      LinearLayout deactivateContainer = ViewBindings.findChildViewById(rootView, id);
      if (deactivateContainer == null) {
        break missingId;
      }

      id = R.id.forgot_password_container;
      LinearLayout forgotPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordContainer == null) {
        break missingId;
      }

      id = R.id.forgot_user_container;
      LinearLayout forgotUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (forgotUserContainer == null) {
        break missingId;
      }

      id = R.id.register_container;
      LinearLayout registerContainer = ViewBindings.findChildViewById(rootView, id);
      if (registerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All six views are non-null at this point. The cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new KpcaSignInHelpFragmentBinding((LinearLayout) rootView, callAssistanceContainer, deactivateContainer, forgotPasswordContainer, forgotUserContainer, registerContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
