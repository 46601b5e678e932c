/*
 * Holds the two children of the layout resource kpca_fragment_kpwa, a FrameLayout and a
 * MaterialToolbar, under a LinearLayout root. inflate inflates the resource and passes the tree to
 * bind, which finds both children by id and throws naming the first one missing. The fields refer
 * to the views in that tree.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_fragment_kpwa layout (written as Android's view-binding generator writes it).
 */
public final class KpcaFragmentKpwaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only checks that this view exists and adds nothing to it, so its contents come from the
   * layout or from the caller.
   */
  @NonNull
  public final FrameLayout applinkContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  private KpcaFragmentKpwaBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout applinkContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.applinkContainer = applinkContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaFragmentKpwaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaFragmentKpwaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kpca_fragment_kpwa, parent, false);
    // addView runs only when attachToParent is true. With a null parent, this throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaFragmentKpwaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.applink_container;
      FrameLayout applinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (applinkContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new KpcaFragmentKpwaBinding((LinearLayout) rootView, applinkContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
