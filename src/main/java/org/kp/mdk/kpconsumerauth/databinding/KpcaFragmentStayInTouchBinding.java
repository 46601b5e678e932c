/*
 * Gives typed access to two buttons, a text view and a toolbar in the kpca_fragment_stay_in_touch
 * layout, whose root is a LinearLayout. Instances come only from bind, which is reached directly
 * or through the inflate overloads after they build the tree. bind looks up the four views in
 * declaration order and stops at the first one it cannot find, throwing a NullPointerException
 * that names it. Otherwise every public field is non-null and stays fixed for the life of the
 * binding.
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

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_fragment_stay_in_touch layout (written as Android's view-binding generator writes it).
 */
public final class KpcaFragmentStayInTouchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout rather than as a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton confirmEmailButton;

  @NonNull
  public final MaterialButton stayInTouchChangeEmailButton;

  @NonNull
  public final TextView stayInTouchTextview;

  @NonNull
  public final MaterialToolbar toolbar;

  private KpcaFragmentStayInTouchBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton confirmEmailButton, @NonNull MaterialButton stayInTouchChangeEmailButton, @NonNull TextView stayInTouchTextview, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.confirmEmailButton = confirmEmailButton;
    this.stayInTouchChangeEmailButton = stayInTouchChangeEmailButton;
    this.stayInTouchTextview = stayInTouchTextview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaFragmentStayInTouchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent. The root is built without parent layout params and is not
    // attached, so the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaFragmentStayInTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params while the decision to
    // attach stays with the flag below. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.kpca_fragment_stay_in_touch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaFragmentStayInTouchBinding bind(@NonNull View rootView) {
    int id;
    // The checks run from confirm_email_button down to toolbar. If both buttons are missing, only
    // confirm_email_button is reported, because the block is left at the first null.
    missingId: {
      id = R.id.confirm_email_button;
      MaterialButton confirmEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailButton == null) {
        break missingId;
      }

      id = R.id.stay_in_touch_change_email_button;
      MaterialButton stayInTouchChangeEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (stayInTouchChangeEmailButton == null) {
        break missingId;
      }

      id = R.id.stay_in_touch_textview;
      TextView stayInTouchTextview = ViewBindings.findChildViewById(rootView, id);
      if (stayInTouchTextview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires the layout's root to be a
      // LinearLayout.
      return new KpcaFragmentStayInTouchBinding((LinearLayout) rootView, confirmEmailButton, stayInTouchChangeEmailButton, stayInTouchTextview, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
