/*
 * Exposes the confirm button, the email and phone input fields and the toolbar of the
 * kpca_fragment_stay_in_touch_v2 layout, together with its LinearLayout root. inflate builds the
 * view tree and hands it to bind. bind resolves each view by id and calls the private constructor
 * only when all four are present. A missing view stops the lookup at that point and produces a
 * NullPointerException carrying that view's resource name, so a returned binding never holds a
 * null field.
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
import com.google.android.material.textfield.TextInputEditText;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_fragment_stay_in_touch_v2 layout (written as Android's view-binding generator writes it).
 */
public final class KpcaFragmentStayInTouchV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton confirmContactInfoButton;

  /**
   * Both input fields are Material TextInputEditText views; callers read and write the entered
   * text through these references.
   */
  @NonNull
  public final TextInputEditText stayInTouchEmailInput;

  @NonNull
  public final TextInputEditText stayInTouchPhoneInput;

  @NonNull
  public final MaterialToolbar toolbar;

  private KpcaFragmentStayInTouchV2Binding(@NonNull LinearLayout rootView, @NonNull MaterialButton confirmContactInfoButton, @NonNull TextInputEditText stayInTouchEmailInput, @NonNull TextInputEditText stayInTouchPhoneInput, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.confirmContactInfoButton = confirmContactInfoButton;
    this.stayInTouchEmailInput = stayInTouchEmailInput;
    this.stayInTouchPhoneInput = stayInTouchPhoneInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaFragmentStayInTouchV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller adds getRoot to its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaFragmentStayInTouchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is left to the flag below, which
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.kpca_fragment_stay_in_touch_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaFragmentStayInTouchV2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id naming the failed view. For example, if
    // the email input is found but stay_in_touch_phone_input is not, the message reports
    // stay_in_touch_phone_input and the toolbar is never looked up.
    missingId: {
      id = R.id.confirm_contact_info_button;
      MaterialButton confirmContactInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmContactInfoButton == null) {
        break missingId;
      }

      id = R.id.stay_in_touch_email_input;
      TextInputEditText stayInTouchEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (stayInTouchEmailInput == null) {
        break missingId;
      }

      id = R.id.stay_in_touch_phone_input;
      TextInputEditText stayInTouchPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (stayInTouchPhoneInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All four views are known to be non-null here. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new KpcaFragmentStayInTouchV2Binding((LinearLayout) rootView, confirmContactInfoButton, stayInTouchEmailInput, stayInTouchPhoneInput, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
