/*
 * Gives typed access to the views of the kpca_activity_confirm_email layout. bind finds four views
 * by id under the root, in field order, reuses the root itself as confirmEmailContainer, and
 * throws naming the first id that is not found. inflate builds the layout and delegates to bind.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import org.kp.mdk.kpconsumerauth.R;

public final class KpcaActivityConfirmEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmEmailAddressTextview;

  @NonNull
  public final MaterialButton confirmEmailButton;

  /**
   * The same object as the root view, not a separate child found by id.
   */
  @NonNull
  public final LinearLayout confirmEmailContainer;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Typed as the AppCompat Toolbar; a view of another class at R.id.toolbar would make the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private KpcaActivityConfirmEmailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmEmailAddressTextview, @NonNull MaterialButton confirmEmailButton,
      @NonNull LinearLayout confirmEmailContainer, @NonNull LinearLayout linearLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.confirmEmailAddressTextview = confirmEmailAddressTextview;
    this.confirmEmailButton = confirmEmailButton;
    this.confirmEmailContainer = confirmEmailContainer;
    this.linearLayout = linearLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaActivityConfirmEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaActivityConfirmEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so bind gets the layout root; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.kpca_activity_confirm_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaActivityConfirmEmailBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the error path below, with id still set to the view that failed.
    missingId: {
      id = R.id.confirm_email_address_textview;
      TextView confirmEmailAddressTextview = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailAddressTextview == null) {
        break missingId;
      }

      id = R.id.confirm_email_button;
      MaterialButton confirmEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout. This cast runs after the first two lookups succeed, so a
      // wrong root type shows up as ClassCastException rather than as the missing-view error.
      LinearLayout confirmEmailContainer = (LinearLayout) rootView;

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new KpcaActivityConfirmEmailBinding((LinearLayout) rootView, confirmEmailAddressTextview,
          confirmEmailButton, confirmEmailContainer, linearLayout, toolbar);
    }
    // Builds the message from the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
