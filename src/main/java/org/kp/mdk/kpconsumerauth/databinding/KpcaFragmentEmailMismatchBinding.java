/*
 * Builds a typed holder for the layout resource kpca_fragment_email_mismatch, exposing its root
 * LinearLayout plus a ListView, a MaterialButton and a MaterialToolbar. inflate creates the tree
 * and passes it to bind, and bind can also be called on a tree inflated elsewhere. An instance
 * exists only if all three children were found, and each field refers to the view in that tree.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_fragment_email_mismatch layout (written as Android's view-binding generator writes it).
 */
public final class KpcaFragmentEmailMismatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView epicMismatchListview;

  @NonNull
  public final MaterialButton newEmailButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private KpcaFragmentEmailMismatchBinding(@NonNull LinearLayout rootView, @NonNull ListView epicMismatchListview, @NonNull MaterialButton newEmailButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.epicMismatchListview = epicMismatchListview;
    this.newEmailButton = newEmailButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaFragmentEmailMismatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaFragmentEmailMismatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it is used here only to build the root's LayoutParams. Attaching is
    // left to the next step so that bind receives the root and not the parent.
    View root = inflater.inflate(R.layout.kpca_fragment_email_mismatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaFragmentEmailMismatchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.epic_mismatch_listview;
      ListView epicMismatchListview = ViewBindings.findChildViewById(rootView, id);
      if (epicMismatchListview == null) {
        break missingId;
      }

      id = R.id.new_email_button;
      MaterialButton newEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (newEmailButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, so a wrong root type is reported only when all
      // three children are present.
      return new KpcaFragmentEmailMismatchBinding((LinearLayout) rootView, epicMismatchListview, newEmailButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
