/*
 * Binds the forgot-password layout: a root LinearLayout with a loading ProgressBar, a WebView and
 * an included toolbar. bind finds the progress bar and the web view directly. It then finds the
 * include's root view and binds it with KpcaWebviewToolbarBinding, keeping that nested binding in
 * the kpcaForgotpasswordToolbar field. A missing view stops the lookups and raises a
 * NullPointerException that names it.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_forgot_password_fragment layout (written as Android's view-binding generator writes it).
 */
public final class KpcaForgotPasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar kpProgressLoading;

  @NonNull
  public final WebView kpWebView;

  /**
   * A nested binding rather than a view. Its own fields give the toolbar's children.
   */
  @NonNull
  public final KpcaWebviewToolbarBinding kpcaForgotpasswordToolbar;

  private KpcaForgotPasswordFragmentBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar kpProgressLoading, @NonNull WebView kpWebView, @NonNull KpcaWebviewToolbarBinding kpcaForgotpasswordToolbar) {
    this.rootView = rootView;
    this.kpProgressLoading = kpProgressLoading;
    this.kpWebView = kpWebView;
    this.kpcaForgotpasswordToolbar = kpcaForgotpasswordToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kpca_forgot_password_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaForgotPasswordFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.kp_progress_loading;
      ProgressBar kpProgressLoading = ViewBindings.findChildViewById(rootView, id);
      if (kpProgressLoading == null) {
        break missingId;
      }

      id = R.id.kp_web_view;
      WebView kpWebView = ViewBindings.findChildViewById(rootView, id);
      if (kpWebView == null) {
        break missingId;
      }

      id = R.id.kpca_forgotpassword_toolbar;
      // Found as a plain View, because this block checks only that the include's root exists.
      View kpcaForgotpasswordToolbar_view = ViewBindings.findChildViewById(rootView, id);
      if (kpcaForgotpasswordToolbar_view == null) {
        break missingId;
      }
      // Anything further that KpcaWebviewToolbarBinding.bind requires of that view is left to that
      // method.
      KpcaWebviewToolbarBinding kpcaForgotpasswordToolbar = KpcaWebviewToolbarBinding.bind(kpcaForgotpasswordToolbar_view);

      // This is reached only when all three lookups succeed. The cast needs a LinearLayout root.
      return new KpcaForgotPasswordFragmentBinding((LinearLayout) rootView, kpProgressLoading, kpWebView, kpcaForgotpasswordToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the web view is absent, the progress bar is found first, id ends as
    // R.id.kp_web_view, and the include is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
