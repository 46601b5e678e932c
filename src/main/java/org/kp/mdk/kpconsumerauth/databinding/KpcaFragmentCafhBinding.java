/*
 * Binds a layout with a root LinearLayout, a next button and a toolbar. bind looks up the button
 * and then the toolbar, and returns a binding only when both are found; otherwise it throws naming
 * the missing one.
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

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_fragment_cafh layout (written as Android's view-binding generator writes it).
 */
public final class KpcaFragmentCafhBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cafhNext;

  @NonNull
  public final MaterialToolbar toolbar;

  private KpcaFragmentCafhBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cafhNext, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.cafhNext = cafhNext;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaFragmentCafhBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaFragmentCafhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. When attachToParent is true, addView attaches it and parent must
    // be non-null.
    View root = inflater.inflate(R.layout.kpca_fragment_cafh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaFragmentCafhBinding bind(@NonNull View rootView) {
    int id;
    // If cafh_next is missing, id is R.id.cafh_next and the toolbar is never looked up. If only
    // the toolbar is missing, id is R.id.toolbar.
    missingId: {
      id = R.id.cafh_next;
      MaterialButton cafhNext = ViewBindings.findChildViewById(rootView, id);
      if (cafhNext == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both children are present here. The cast still fails if the layout's root is not a
      // LinearLayout.
      return new KpcaFragmentCafhBinding((LinearLayout) rootView, cafhNext, toolbar);
    }
    // This throws NullPointerException rather than a resource error, so callers see a missing view
    // as that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
