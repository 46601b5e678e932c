/*
 * Gives typed access to R.layout.activity_with_web_view: the WebView, the binding of the included
 * toolbar and the binding of the included progress overlay. Callers get an instance by inflating
 * the layout, optionally into a parent, or by binding an already inflated view. Each path ends in
 * inflateInternal or bind with this layout id, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The three final fields are set once, from the subclass's
 * mapped slots.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

/**
 * Binding for R.layout.activity_with_web_view: a toolbar over a web view, with the loading overlay on top.
 */
public abstract class ActivityWithWebViewBinding extends ViewDataBinding {
  /**
   * Slot 1 in ActivityWithWebViewBindingImpl. It is a binding, so toolbar views are reached
   * through its fields.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Slot 3, found by id webview.
   */
  @NonNull
  public final WebView webview;

  /**
   * Slot 2. It is a nested binding for the progress overlay layout, not a view.
   */
  @NonNull
  public final IncludeWebViewProgressBinding webviewProgressLayout;

  /**
   * Parameter order follows the field order, not the slot order, so the subclass passes slots 1,
   * 3, 2.
   */
  protected ActivityWithWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding toolbarLayout,
      WebView webview,
      IncludeWebViewProgressBinding webviewProgressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarLayout = toolbarLayout;
    this.webview = webview;
    this.webviewProgressLayout = webviewProgressLayout;
  }

  @NonNull
  public static ActivityWithWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityWithWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWithWebViewBinding>inflateInternal(inflater, R.layout.activity_with_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWithWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached with no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityWithWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWithWebViewBinding>inflateInternal(inflater, R.layout.activity_with_web_view, null, false, component);
  }

  public static ActivityWithWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityWithWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that bind returns to this layout's type.
    return (ActivityWithWebViewBinding)bind(component, view, R.layout.activity_with_web_view);
  }
}
