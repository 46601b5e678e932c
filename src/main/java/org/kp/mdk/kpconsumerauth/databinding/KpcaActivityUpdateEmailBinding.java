/*
 * Turns the inflated update-email layout into one object that holds its root LinearLayout, a
 * button, a toolbar and a KPEditText. Either inflate overload inflates the layout without
 * attaching it, adds it to a parent if asked, and passes it to bind. bind looks up each child by
 * id in a fixed order and throws at the first one it cannot find.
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
import org.kp.mdk.kpconsumerauth.ui.widget.KPEditText;

/**
 * Binds the kpca_activity_update_email layout (written as Android's view-binding generator writes it).
 */
public final class KpcaActivityUpdateEmailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so a layout whose root is another
   * view type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton changeEmailButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final KPEditText updateEmailEdittext;

  private KpcaActivityUpdateEmailBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton changeEmailButton, @NonNull MaterialToolbar toolbar, @NonNull KPEditText updateEmailEdittext) {
    this.rootView = rootView;
    this.changeEmailButton = changeEmailButton;
    this.toolbar = toolbar;
    this.updateEmailEdittext = updateEmailEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaActivityUpdateEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaActivityUpdateEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false even when attaching, so addView below does the attaching and the parent
    // only supplies layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.kpca_activity_update_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaActivityUpdateEmailBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id looked up, so a break out of this block lets the code after it name the
    // view that was missing.
    missingId: {
      id = R.id.change_email_button;
      MaterialButton changeEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.update_email_edittext;
      KPEditText updateEmailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (updateEmailEdittext == null) {
        break missingId;
      }

      return new KpcaActivityUpdateEmailBinding((LinearLayout) rootView, changeEmailButton, toolbar, updateEmailEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only the toolbar is absent, the button is found first, id ends as
    // R.id.toolbar, and the message names the toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
