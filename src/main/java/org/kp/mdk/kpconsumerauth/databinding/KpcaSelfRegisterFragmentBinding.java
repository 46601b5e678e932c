/*
 * Exposes the kpca_self_register_fragment layout through its LinearLayout root, a ProgressBar, a
 * WebView and a nested binding for an included toolbar layout. inflate builds the tree and calls
 * bind. bind finds the toolbar include first, then the progress bar and then the WebView, and
 * hands the include's view to KpcaWebviewToolbarBinding.bind before going on. Any id found missing
 * here ends the lookup with a NullPointerException naming it.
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
 * Binds the kpca_self_register_fragment layout (written as Android's view-binding generator writes it).
 */
public final class KpcaSelfRegisterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds another binding rather than a view, so the toolbar's inner views are reached
   * through this object's own fields.
   */
  @NonNull
  public final KpcaWebviewToolbarBinding kpcaSelfRegisterFragmentToolbar;

  @NonNull
  public final ProgressBar selfRegisterProgressLoading;

  @NonNull
  public final WebView selfRegisterWebView;

  private KpcaSelfRegisterFragmentBinding(@NonNull LinearLayout rootView, @NonNull KpcaWebviewToolbarBinding kpcaSelfRegisterFragmentToolbar, @NonNull ProgressBar selfRegisterProgressLoading, @NonNull WebView selfRegisterWebView) {
    this.rootView = rootView;
    this.kpcaSelfRegisterFragmentToolbar = kpcaSelfRegisterFragmentToolbar;
    this.selfRegisterProgressLoading = selfRegisterProgressLoading;
    this.selfRegisterWebView = selfRegisterWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaSelfRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent; the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaSelfRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation, and parent only shapes layout params. addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.kpca_self_register_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaSelfRegisterFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.kpca_self_register_fragment_toolbar;
      // Looked up as a plain View because the included layout's own binding takes it from here.
      View kpcaSelfRegisterFragmentToolbar_view = ViewBindings.findChildViewById(rootView, id);
      if (kpcaSelfRegisterFragmentToolbar_view == null) {
        break missingId;
      }
      // The nested bind runs before the progress bar and WebView lookups. Any exception thrown by
      // that call comes out of this method before those views are checked, and is not turned into
      // the missingId message.
      KpcaWebviewToolbarBinding kpcaSelfRegisterFragmentToolbar = KpcaWebviewToolbarBinding.bind(kpcaSelfRegisterFragmentToolbar_view);

      id = R.id.self_register_progress_loading;
      ProgressBar selfRegisterProgressLoading = ViewBindings.findChildViewById(rootView, id);
      if (selfRegisterProgressLoading == null) {
        break missingId;
      }

      // If the toolbar and progress bar resolve but self_register_web_view does not, id still
      // holds self_register_web_view when the block is left, so that is the name reported.
      id = R.id.self_register_web_view;
      WebView selfRegisterWebView = ViewBindings.findChildViewById(rootView, id);
      if (selfRegisterWebView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new KpcaSelfRegisterFragmentBinding((LinearLayout) rootView, kpcaSelfRegisterFragmentToolbar, selfRegisterProgressLoading, selfRegisterWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
