/*
 * Binds the accept-terms layout: a root LinearLayout with an accept button, a WebView for the
 * content and a toolbar. bind checks them in that order and throws naming the first one that is
 * missing. Both inflate overloads end in bind, so every binding has passed the same checks.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_fragment_accept_tnc layout (written as Android's view-binding generator writes it).
 */
public final class KpcaFragmentAcceptTncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton acceptTncAcceptButton;

  /**
   * Only exposed here. Nothing in the binding loads content into it.
   */
  @NonNull
  public final WebView acceptTncContentWebView;

  @NonNull
  public final MaterialToolbar toolbar;

  private KpcaFragmentAcceptTncBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton acceptTncAcceptButton, @NonNull WebView acceptTncContentWebView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.acceptTncAcceptButton = acceptTncAcceptButton;
    this.acceptTncContentWebView = acceptTncContentWebView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaFragmentAcceptTncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaFragmentAcceptTncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is left to addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.kpca_fragment_accept_tnc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaFragmentAcceptTncBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accept_tnc_accept_button;
      MaterialButton acceptTncAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptTncAcceptButton == null) {
        break missingId;
      }

      id = R.id.accept_tnc_content_web_view;
      WebView acceptTncContentWebView = ViewBindings.findChildViewById(rootView, id);
      if (acceptTncContentWebView == null) {
        break missingId;
      }

      // The lookup searches within this root's tree, so the toolbar id being shared with other
      // layouts does not affect which view is found here.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after the button, web view and toolbar are all found. The root must be a
      // LinearLayout for the cast.
      return new KpcaFragmentAcceptTncBinding((LinearLayout) rootView, acceptTncAcceptButton, acceptTncContentWebView, toolbar);
    }
    // Reached only through a break, so id is one of the three looked-up ids. For example, if only
    // the toolbar is absent, it is R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
