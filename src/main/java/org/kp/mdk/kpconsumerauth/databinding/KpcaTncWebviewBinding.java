/*
 * Holds the toolbar, WebView and ProgressBar of the kpca_tnc_webview layout and its LinearLayout
 * root. inflate builds the tree and passes it to bind, which resolves the three ids in turn. bind
 * constructs the binding only when all three are found, and otherwise throws a
 * NullPointerException naming the first id it could not find.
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

import com.google.android.material.appbar.MaterialToolbar;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_tnc_webview layout (written as Android's view-binding generator writes it).
 */
public final class KpcaTncWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the id kpca_toolbar rather than toolbar, unlike most layouts in this package.
   */
  @NonNull
  public final MaterialToolbar kpcaToolbar;

  @NonNull
  public final WebView tncContentWebView;

  /**
   * The progress bar and WebView are separate fields; showing or hiding the progress bar while
   * content loads is up to the caller.
   */
  @NonNull
  public final ProgressBar tncProgressBar;

  private KpcaTncWebviewBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar kpcaToolbar, @NonNull WebView tncContentWebView, @NonNull ProgressBar tncProgressBar) {
    this.rootView = rootView;
    this.kpcaToolbar = kpcaToolbar;
    this.tncContentWebView = tncContentWebView;
    this.tncProgressBar = tncProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaTncWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaTncWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. addView below runs only when attachToParent is true
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.kpca_tnc_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaTncWebviewBinding bind(@NonNull View rootView) {
    int id;
    // If kpca_toolbar is found but tnc_content_web_view is not, the block is left with id set to
    // the WebView's id, and the progress bar is never looked up.
    missingId: {
      id = R.id.kpca_toolbar;
      MaterialToolbar kpcaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (kpcaToolbar == null) {
        break missingId;
      }

      id = R.id.tnc_content_web_view;
      WebView tncContentWebView = ViewBindings.findChildViewById(rootView, id);
      if (tncContentWebView == null) {
        break missingId;
      }

      id = R.id.tnc_progress_bar;
      ProgressBar tncProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tncProgressBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new KpcaTncWebviewBinding((LinearLayout) rootView, kpcaToolbar, tncContentWebView, tncProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
