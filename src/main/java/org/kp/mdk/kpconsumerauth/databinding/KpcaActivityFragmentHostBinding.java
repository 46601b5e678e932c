/*
 * Wraps the kpca_activity_fragment_host layout, whose root ConstraintLayout also serves as
 * fragmentContainer, so bind needs no id lookups and never reports a missing view.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.kp.mdk.kpconsumerauth.R;

public final class KpcaActivityFragmentHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout fragmentContainer;

  private KpcaActivityFragmentHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaActivityFragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaActivityFragmentHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.kpca_activity_fragment_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaActivityFragmentHostBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this explicit null check is the only guard. A non-null root
    // that is not a ConstraintLayout instead throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout fragmentContainer = (ConstraintLayout) rootView;

    return new KpcaActivityFragmentHostBinding((ConstraintLayout) rootView, fragmentContainer);
  }
}
