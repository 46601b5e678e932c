/*
 * Gives typed access to the views of the kpca_2fa_device_selection_fragment layout. inflate builds
 * the layout and passes its root to bind. bind looks up eight required views by id in a fixed
 * order, throws at the first one that is absent, and otherwise stores the root and all eight views
 * in a binding. Callers reach the views through the public fields and attach the layout through
 * getRoot.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import org.kp.mdk.kpconsumerauth.R;

public final class Kpca2faDeviceSelectionFragmentBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; unlike some bindings here, no public field aliases
   * it, since every public field is found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout kpca2faAppbarLayout;

  @NonNull
  public final MaterialToolbar kpca2faAppbarSelection;

  @NonNull
  public final MaterialButton kpca2faContinueButton;

  @NonNull
  public final RadioButton kpca2faEmailRadio;

  @NonNull
  public final RadioGroup kpca2faRadioGroup;

  @NonNull
  public final TextView kpca2faSelectMethodLabel;

  @NonNull
  public final RadioButton kpca2faSmsRadio;

  @NonNull
  public final TextView kpca2faUserInstructionsTextview;

  /**
   * Private; bind is the only path that constructs it, after checking each view.
   */
  private Kpca2faDeviceSelectionFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout kpca2faAppbarLayout,
      @NonNull MaterialToolbar kpca2faAppbarSelection,
      @NonNull MaterialButton kpca2faContinueButton, @NonNull RadioButton kpca2faEmailRadio,
      @NonNull RadioGroup kpca2faRadioGroup, @NonNull TextView kpca2faSelectMethodLabel,
      @NonNull RadioButton kpca2faSmsRadio,
      @NonNull TextView kpca2faUserInstructionsTextview) {
    this.rootView = rootView;
    this.kpca2faAppbarLayout = kpca2faAppbarLayout;
    this.kpca2faAppbarSelection = kpca2faAppbarSelection;
    this.kpca2faContinueButton = kpca2faContinueButton;
    this.kpca2faEmailRadio = kpca2faEmailRadio;
    this.kpca2faRadioGroup = kpca2faRadioGroup;
    this.kpca2faSelectMethodLabel = kpca2faSelectMethodLabel;
    this.kpca2faSmsRadio = kpca2faSmsRadio;
    this.kpca2faUserInstructionsTextview = kpca2faUserInstructionsTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Kpca2faDeviceSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Kpca2faDeviceSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added, so bind receives the layout root; attachToParent true with
    // a null parent throws from parent.addView.
    View root = inflater.inflate(R.layout.kpca_2fa_device_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Kpca2faDeviceSelectionFragmentBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it names the missing view.
    int id;
    // A null lookup breaks out here and skips the return. Lookups go in field order, so if both
    // radio buttons were absent only kpca_2fa_email_radio would be reported, because it is checked
    // first.
    missingId: {
      id = R.id.kpca_2fa_appbar_layout;
      AppBarLayout kpca2faAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faAppbarLayout == null) {
        break missingId;
      }

      id = R.id.kpca_2fa_appbar_selection;
      MaterialToolbar kpca2faAppbarSelection = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faAppbarSelection == null) {
        break missingId;
      }

      id = R.id.kpca_2fa_continue_button;
      MaterialButton kpca2faContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faContinueButton == null) {
        break missingId;
      }

      id = R.id.kpca_2fa_email_radio;
      RadioButton kpca2faEmailRadio = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faEmailRadio == null) {
        break missingId;
      }

      id = R.id.kpca_2fa_radio_group;
      // The group and the radio buttons are each checked on their own, searched from the root;
      // nothing here requires the radios to sit inside the group.
      RadioGroup kpca2faRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faRadioGroup == null) {
        break missingId;
      }

      id = R.id.kpca_2fa_select_method_label;
      TextView kpca2faSelectMethodLabel = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faSelectMethodLabel == null) {
        break missingId;
      }

      id = R.id.kpca_2fa_sms_radio;
      RadioButton kpca2faSmsRadio = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faSmsRadio == null) {
        break missingId;
      }

      id = R.id.kpca_2fa_user_instructions_textview;
      TextView kpca2faUserInstructionsTextview = ViewBindings.findChildViewById(rootView, id);
      if (kpca2faUserInstructionsTextview == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException here,
      // after all lookups have passed.
      return new Kpca2faDeviceSelectionFragmentBinding((LinearLayout) rootView, kpca2faAppbarLayout,
          kpca2faAppbarSelection, kpca2faContinueButton, kpca2faEmailRadio, kpca2faRadioGroup,
          kpca2faSelectMethodLabel, kpca2faSmsRadio, kpca2faUserInstructionsTextview);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
