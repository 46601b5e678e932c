/*
 * Binds the WebView and toolbar of the kpca_privacy_policy_webview_standalone layout and its
 * LinearLayout root. inflate creates the tree and passes it to bind. bind looks up the WebView and
 * then the toolbar, and throws a NullPointerException naming the first of the two that is missing,
 * so a returned binding always holds both.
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

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_privacy_policy_webview_standalone layout (written as Android's view-binding generator writes it).
 */
public final class KpcaPrivacyPolicyWebviewStandaloneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The WebView itself is exposed. Loading content and any WebView settings are left to the
   * caller.
   */
  @NonNull
  public final WebView privacyContentWebView;

  @NonNull
  public final MaterialToolbar toolbar;

  private KpcaPrivacyPolicyWebviewStandaloneBinding(@NonNull LinearLayout rootView, @NonNull WebView privacyContentWebView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.privacyContentWebView = privacyContentWebView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaPrivacyPolicyWebviewStandaloneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root comes back unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaPrivacyPolicyWebviewStandaloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params. Attaching is done by addView below,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.kpca_privacy_policy_webview_standalone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaPrivacyPolicyWebviewStandaloneBinding bind(@NonNull View rootView) {
    int id;
    // If privacy_content_web_view is absent, the lookup stops immediately. The toolbar is never
    // searched, and the message names the WebView's id.
    missingId: {
      id = R.id.privacy_content_web_view;
      WebView privacyContentWebView = ViewBindings.findChildViewById(rootView, id);
      if (privacyContentWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new KpcaPrivacyPolicyWebviewStandaloneBinding((LinearLayout) rootView, privacyContentWebView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
