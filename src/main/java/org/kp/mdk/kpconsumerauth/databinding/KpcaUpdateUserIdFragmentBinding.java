/*
 * Gives the update user ID screen typed references to the views of the
 * kpca_update_user_id_fragment layout, from the new ID input to the error container and save
 * button. inflate builds the view tree and passes its root to bind. bind looks the children up in
 * a fixed order and returns a binding only when every one exists; the first absent view ends the
 * search and is named in a NullPointerException. getRoot hands back the root LinearLayout, for a
 * fragment to return as its view.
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
 * Binds the kpca_update_user_id_fragment layout (written as Android's view-binding generator writes it).
 */
public final class KpcaUpdateUserIdFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kpcaCurrentUserid;

  @NonNull
  public final TextInputEditText kpcaNewUseridEdittext;

  /**
   * Typed as a LinearLayout, so the error block can be shown or hidden as one unit, apart from the
   * TextView that holds its message.
   */
  @NonNull
  public final LinearLayout kpcaUpdateUseridErrorContainer;

  @NonNull
  public final TextView kpcaUpdateUseridErrorTv;

  @NonNull
  public final MaterialButton kpcaUpdateUseridSaveButton;

  @NonNull
  public final MaterialToolbar updateUserIdAppbar;

  private KpcaUpdateUserIdFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView kpcaCurrentUserid, @NonNull TextInputEditText kpcaNewUseridEdittext, @NonNull LinearLayout kpcaUpdateUseridErrorContainer, @NonNull TextView kpcaUpdateUseridErrorTv, @NonNull MaterialButton kpcaUpdateUseridSaveButton, @NonNull MaterialToolbar updateUserIdAppbar) {
    this.rootView = rootView;
    this.kpcaCurrentUserid = kpcaCurrentUserid;
    this.kpcaNewUseridEdittext = kpcaNewUseridEdittext;
    this.kpcaUpdateUseridErrorContainer = kpcaUpdateUseridErrorContainer;
    this.kpcaUpdateUseridErrorTv = kpcaUpdateUseridErrorTv;
    this.kpcaUpdateUseridSaveButton = kpcaUpdateUseridSaveButton;
    this.updateUserIdAppbar = updateUserIdAppbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaUpdateUserIdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaUpdateUserIdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than through the inflater, so the root is
    // always created unattached first. A true flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.kpca_update_user_id_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaUpdateUserIdFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it runs, so when one fails and breaks out, id is the resource
    // that was missing; for example, a layout without the save button reports
    // kpca_update_userid_save_button.
    missingId: {
      id = R.id.kpca_current_userid;
      TextView kpcaCurrentUserid = ViewBindings.findChildViewById(rootView, id);
      if (kpcaCurrentUserid == null) {
        break missingId;
      }

      id = R.id.kpca_new_userid_edittext;
      TextInputEditText kpcaNewUseridEdittext = ViewBindings.findChildViewById(rootView, id);
      if (kpcaNewUseridEdittext == null) {
        break missingId;
      }

      id = R.id.kpca_update_userid_error_container;
      LinearLayout kpcaUpdateUseridErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (kpcaUpdateUseridErrorContainer == null) {
        break missingId;
      }

      id = R.id.kpca_update_userid_error_tv;
      TextView kpcaUpdateUseridErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (kpcaUpdateUseridErrorTv == null) {
        break missingId;
      }

      id = R.id.kpca_update_userid_save_button;
      MaterialButton kpcaUpdateUseridSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (kpcaUpdateUseridSaveButton == null) {
        break missingId;
      }

      id = R.id.update_user_id_appbar;
      MaterialToolbar updateUserIdAppbar = ViewBindings.findChildViewById(rootView, id);
      if (updateUserIdAppbar == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a LinearLayout.
      return new KpcaUpdateUserIdFragmentBinding((LinearLayout) rootView, kpcaCurrentUserid, kpcaNewUseridEdittext, kpcaUpdateUseridErrorContainer, kpcaUpdateUseridErrorTv, kpcaUpdateUseridSaveButton, updateUserIdAppbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
