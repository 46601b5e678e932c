/*
 * Turns the layout resource kpca_fragment_change_password into a typed holder of its root
 * LinearLayout and twelve child views. Callers either use inflate, which inflates the resource and
 * hands the new tree to bind, or call bind directly on a tree they inflated themselves. bind looks
 * up each child by id and builds the object only when every one is found, so code holding an
 * instance can read any public field without a null check. The fields refer to the views inside
 * the inflated tree, so changes made through them show up in that tree.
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
import com.google.android.material.textfield.TextInputLayout;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_fragment_change_password layout (written as Android's view-binding generator writes it).
 */
public final class KpcaFragmentChangePasswordBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reachable only through getRoot, and bind fills it
   * by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar changePwAppbar;

  @NonNull
  public final TextView kpcaChangePwErrorNewTv;

  @NonNull
  public final LinearLayout kpcaChangePwErrorOldPwContainer;

  @NonNull
  public final TextView kpcaChangePwErrorOldPwTv;

  @NonNull
  public final TextView kpcaChangePwErrorRetypeTv;

  @NonNull
  public final LinearLayout kpcaChangePwNewPwErrorContainer;

  @NonNull
  public final LinearLayout kpcaChangePwRetypePwErrorContainer;

  @NonNull
  public final TextInputEditText kpcaNewPwEdittextNew;

  @NonNull
  public final TextInputEditText kpcaNewPwEdittextRetype;

  /**
   * The edit text and kpcaOldPwEdittextLayout are bound under two separate ids, so bind needs both
   * ids to be present in the layout.
   */
  @NonNull
  public final TextInputEditText kpcaOldPwEdittext;

  @NonNull
  public final TextInputLayout kpcaOldPwEdittextLayout;

  @NonNull
  public final MaterialButton kpcaPwChangeSaveButton;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * The parameters follow the field order, which is alphabetical by id, the same order bind looks
   * them up.
   */
  private KpcaFragmentChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar changePwAppbar, @NonNull TextView kpcaChangePwErrorNewTv, @NonNull LinearLayout kpcaChangePwErrorOldPwContainer, @NonNull TextView kpcaChangePwErrorOldPwTv, @NonNull TextView kpcaChangePwErrorRetypeTv, @NonNull LinearLayout kpcaChangePwNewPwErrorContainer, @NonNull LinearLayout kpcaChangePwRetypePwErrorContainer, @NonNull TextInputEditText kpcaNewPwEdittextNew, @NonNull TextInputEditText kpcaNewPwEdittextRetype, @NonNull TextInputEditText kpcaOldPwEdittext, @NonNull TextInputLayout kpcaOldPwEdittextLayout, @NonNull MaterialButton kpcaPwChangeSaveButton) {
    this.rootView = rootView;
    this.changePwAppbar = changePwAppbar;
    this.kpcaChangePwErrorNewTv = kpcaChangePwErrorNewTv;
    this.kpcaChangePwErrorOldPwContainer = kpcaChangePwErrorOldPwContainer;
    this.kpcaChangePwErrorOldPwTv = kpcaChangePwErrorOldPwTv;
    this.kpcaChangePwErrorRetypeTv = kpcaChangePwErrorRetypeTv;
    this.kpcaChangePwNewPwErrorContainer = kpcaChangePwNewPwErrorContainer;
    this.kpcaChangePwRetypePwErrorContainer = kpcaChangePwRetypePwErrorContainer;
    this.kpcaNewPwEdittextNew = kpcaNewPwEdittextNew;
    this.kpcaNewPwEdittextRetype = kpcaNewPwEdittextRetype;
    this.kpcaOldPwEdittext = kpcaOldPwEdittext;
    this.kpcaOldPwEdittextLayout = kpcaOldPwEdittextLayout;
    this.kpcaPwChangeSaveButton = kpcaPwChangeSaveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaFragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaFragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater build the root's
    // LayoutParams from parent. It also returns the root itself rather than the parent, and the
    // root is what bind needs.
    View root = inflater.inflate(R.layout.kpca_fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaFragmentChangePasswordBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so after a break it names the view that was not
    // found. It is declared outside the labeled block so the code after the block can read it.
    int id;
    // Each break missingId skips past the return to the throw below. Control can leave the block
    // normally only through that return.
    missingId: {
      id = R.id.change_pw_appbar;
      // findChildViewById searches the views under rootView, not rootView itself. A view found
      // under this id but of another class throws ClassCastException on this assignment instead of
      // breaking out.
      MaterialToolbar changePwAppbar = ViewBindings.findChildViewById(rootView, id);
      if (changePwAppbar == null) {
        break missingId;
      }

      id = R.id.kpca_change_pw_error_new_tv;
      TextView kpcaChangePwErrorNewTv = ViewBindings.findChildViewById(rootView, id);
      if (kpcaChangePwErrorNewTv == null) {
        break missingId;
      }

      id = R.id.kpca_change_pw_error_old_pw_container;
      LinearLayout kpcaChangePwErrorOldPwContainer = ViewBindings.findChildViewById(rootView, id);
      if (kpcaChangePwErrorOldPwContainer == null) {
        break missingId;
      }

      id = R.id.kpca_change_pw_error_old_pw_tv;
      TextView kpcaChangePwErrorOldPwTv = ViewBindings.findChildViewById(rootView, id);
      if (kpcaChangePwErrorOldPwTv == null) {
        break missingId;
      }

      id = R.id.kpca_change_pw_error_retype_tv;
      TextView kpcaChangePwErrorRetypeTv = ViewBindings.findChildViewById(rootView, id);
      if (kpcaChangePwErrorRetypeTv == null) {
        break missingId;
      }

      id = R.id.kpca_change_pw_new_pw_error_container;
      LinearLayout kpcaChangePwNewPwErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (kpcaChangePwNewPwErrorContainer == null) {
        break missingId;
      }

      id = R.id.kpca_change_pw_retype_pw_error_container;
      LinearLayout kpcaChangePwRetypePwErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (kpcaChangePwRetypePwErrorContainer == null) {
        break missingId;
      }

      id = R.id.kpca_new_pw_edittext_new;
      TextInputEditText kpcaNewPwEdittextNew = ViewBindings.findChildViewById(rootView, id);
      if (kpcaNewPwEdittextNew == null) {
        break missingId;
      }

      id = R.id.kpca_new_pw_edittext_retype;
      TextInputEditText kpcaNewPwEdittextRetype = ViewBindings.findChildViewById(rootView, id);
      if (kpcaNewPwEdittextRetype == null) {
        break missingId;
      }

      id = R.id.kpca_old_pw_edittext;
      TextInputEditText kpcaOldPwEdittext = ViewBindings.findChildViewById(rootView, id);
      if (kpcaOldPwEdittext == null) {
        break missingId;
      }

      id = R.id.kpca_old_pw_edittext_layout;
      TextInputLayout kpcaOldPwEdittextLayout = ViewBindings.findChildViewById(rootView, id);
      if (kpcaOldPwEdittextLayout == null) {
        break missingId;
      }

      id = R.id.kpca_pw_change_save_button;
      MaterialButton kpcaPwChangeSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (kpcaPwChangeSaveButton == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root is some other view type. It
      // runs only after all twelve lookups have succeeded.
      return new KpcaFragmentChangePasswordBinding((LinearLayout) rootView, changePwAppbar, kpcaChangePwErrorNewTv, kpcaChangePwErrorOldPwContainer, kpcaChangePwErrorOldPwTv, kpcaChangePwErrorRetypeTv, kpcaChangePwNewPwErrorContainer, kpcaChangePwRetypePwErrorContainer, kpcaNewPwEdittextNew, kpcaNewPwEdittextRetype, kpcaOldPwEdittext, kpcaOldPwEdittextLayout, kpcaPwChangeSaveButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported. With two views missing, the second
    // shows up only once the first is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
