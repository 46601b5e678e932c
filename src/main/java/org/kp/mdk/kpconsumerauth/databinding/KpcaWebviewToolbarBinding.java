/*
 * Inflates or wraps the kpca_webview_toolbar layout and exposes its Toolbar through a ViewBinding.
 * Both inflate overloads end in bind, which casts the given root view to Toolbar and stores that
 * same view as both the root and webviewToolbar.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import org.kp.mdk.kpconsumerauth.R;

public final class KpcaWebviewToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar webviewToolbar;

  private KpcaWebviewToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar webviewToolbar) {
    this.rootView = rootView;
    this.webviewToolbar = webviewToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaWebviewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaWebviewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, then adds the view by
    // hand. This means parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.kpca_webview_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaWebviewToolbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root is the toolbar itself, so a root view that is not a Toolbar fails here
    // with ClassCastException.
    Toolbar toolbar = (Toolbar) rootView;

    return new KpcaWebviewToolbarBinding((Toolbar) rootView, toolbar);
  }
}
