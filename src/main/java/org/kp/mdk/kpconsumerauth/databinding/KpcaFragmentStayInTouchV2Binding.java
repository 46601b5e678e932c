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
import com.google.android.material.textfield.TextInputLayout;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_fragment_stay_in_touch_v2 layout (written as Android's view-binding generator writes it).
 */
public final class KpcaFragmentStayInTouchV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton confirmContactInfoButton;

  @NonNull
  public final TextInputEditText stayInTouchEmailInput;

  @NonNull
  public final TextInputLayout stayInTouchEmailInputLayout;

  @NonNull
  public final TextView stayInTouchFieldInfo;

  @NonNull
  public final TextView stayInTouchPhoneInfoText;

  @NonNull
  public final TextInputEditText stayInTouchPhoneInput;

  @NonNull
  public final TextInputLayout stayInTouchPhoneInputLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private KpcaFragmentStayInTouchV2Binding(@NonNull LinearLayout rootView, @NonNull MaterialButton confirmContactInfoButton, @NonNull TextInputEditText stayInTouchEmailInput, @NonNull TextInputLayout stayInTouchEmailInputLayout, @NonNull TextView stayInTouchFieldInfo, @NonNull TextView stayInTouchPhoneInfoText, @NonNull TextInputEditText stayInTouchPhoneInput, @NonNull TextInputLayout stayInTouchPhoneInputLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.confirmContactInfoButton = confirmContactInfoButton;
    this.stayInTouchEmailInput = stayInTouchEmailInput;
    this.stayInTouchEmailInputLayout = stayInTouchEmailInputLayout;
    this.stayInTouchFieldInfo = stayInTouchFieldInfo;
    this.stayInTouchPhoneInfoText = stayInTouchPhoneInfoText;
    this.stayInTouchPhoneInput = stayInTouchPhoneInput;
    this.stayInTouchPhoneInputLayout = stayInTouchPhoneInputLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaFragmentStayInTouchV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaFragmentStayInTouchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kpca_fragment_stay_in_touch_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaFragmentStayInTouchV2Binding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.stay_in_touch_email_input_layout;
      TextInputLayout stayInTouchEmailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (stayInTouchEmailInputLayout == null) {
        break missingId;
      }

      id = R.id.stay_in_touch_field_info;
      TextView stayInTouchFieldInfo = ViewBindings.findChildViewById(rootView, id);
      if (stayInTouchFieldInfo == null) {
        break missingId;
      }

      id = R.id.stay_in_touch_phone_info_text;
      TextView stayInTouchPhoneInfoText = ViewBindings.findChildViewById(rootView, id);
      if (stayInTouchPhoneInfoText == null) {
        break missingId;
      }

      id = R.id.stay_in_touch_phone_input;
      TextInputEditText stayInTouchPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (stayInTouchPhoneInput == null) {
        break missingId;
      }

      id = R.id.stay_in_touch_phone_input_layout;
      TextInputLayout stayInTouchPhoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (stayInTouchPhoneInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new KpcaFragmentStayInTouchV2Binding((LinearLayout) rootView, confirmContactInfoButton, stayInTouchEmailInput, stayInTouchEmailInputLayout, stayInTouchFieldInfo, stayInTouchPhoneInfoText, stayInTouchPhoneInput, stayInTouchPhoneInputLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
