/*
 * Holds typed references to five named views of the kpca_fragment_pem layout and to its
 * ConstraintLayout root, so callers use fields instead of calling findViewById. Both inflate
 * overloads build the view tree and pass it to bind, and bind can also be called directly on a
 * tree built elsewhere. bind looks up each required view in a fixed order and calls the private
 * constructor only after all of them are found, so every field of a returned binding is non-null.
 * The first view that cannot be found ends the lookup and is named in a NullPointerException.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_fragment_pem layout (written as Android's view-binding generator writes it).
 */
public final class KpcaFragmentPemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView coverageContent;

  @NonNull
  public final TextView coverageHeader;

  /**
   * A ConstraintLayout Group holds no content of its own. It references other views in the layout
   * so that their visibility can be set together through this one field.
   */
  @NonNull
  public final Group pemContentCoverageGroup;

  @NonNull
  public final TextView preferredName;

  @NonNull
  public final MaterialToolbar toolbar;

  private KpcaFragmentPemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView coverageContent, @NonNull TextView coverageHeader, @NonNull Group pemContentCoverageGroup, @NonNull TextView preferredName, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.coverageContent = coverageContent;
    this.coverageHeader = coverageHeader;
    this.pemContentCoverageGroup = pemContentCoverageGroup;
    this.preferredName = preferredName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaFragmentPemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaFragmentPemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the inflater uses parent only to build the
    // root's layout params. Attaching happens separately below. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.kpca_fragment_pem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaFragmentPemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a check breaks out of this labelled block, id still
    // holds the view that was missing. For example, if coverage_content is found but
    // coverage_header is not, the exception message ends with coverage_header's resource name in
    // package:id/coverage_header form.
    missingId: {
      id = R.id.coverage_content;
      TextView coverageContent = ViewBindings.findChildViewById(rootView, id);
      if (coverageContent == null) {
        break missingId;
      }

      id = R.id.coverage_header;
      TextView coverageHeader = ViewBindings.findChildViewById(rootView, id);
      if (coverageHeader == null) {
        break missingId;
      }

      id = R.id.pem_content_coverage_group;
      Group pemContentCoverageGroup = ViewBindings.findChildViewById(rootView, id);
      if (pemContentCoverageGroup == null) {
        break missingId;
      }

      id = R.id.preferred_name;
      TextView preferredName = ViewBindings.findChildViewById(rootView, id);
      if (preferredName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new KpcaFragmentPemBinding((ConstraintLayout) rootView, coverageContent, coverageHeader, pemContentCoverageGroup, preferredName, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
