/*
 * Binds a reusable edit-text row: a RelativeLayout root with a KPEditText between a left ImageView
 * and a right ImageView. Unlike the screen bindings, the root itself also serves as the
 * editBoxLayout field. So bind looks up only the three children and throws when one is not found.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.kp.mdk.kpconsumerauth.R;
import org.kp.mdk.kpconsumerauth.ui.widget.KPEditText;

/**
 * Binds the kpca_edittext_layout layout (written as Android's view-binding generator writes it).
 */
public final class KpcaEdittextLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView: both fields refer to the root RelativeLayout.
   */
  @NonNull
  public final RelativeLayout editBoxLayout;

  @NonNull
  public final KPEditText editText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  private KpcaEdittextLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout editBoxLayout, @NonNull KPEditText editText, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.editBoxLayout = editBoxLayout;
    this.editText = editText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaEdittextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaEdittextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kpca_edittext_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaEdittextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast rather than by a lookup, so it cannot be missing. A root of
      // another type throws ClassCastException here, before any id is checked.
      RelativeLayout editBoxLayout = (RelativeLayout) rootView;

      id = R.id.edit_text;
      KPEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // The right icon is checked last. If only it is absent, id ends as R.id.right_icon and that
      // name is the one reported.
      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      return new KpcaEdittextLayoutBinding((RelativeLayout) rootView, editBoxLayout, editText, leftIcon, rightIcon);
    }
    // Runs only after a break, so id is always one of the three child ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
