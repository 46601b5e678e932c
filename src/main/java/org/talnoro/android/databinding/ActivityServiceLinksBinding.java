/*
 * Gives typed access to R.layout.activity_service_links, exposing the ListView of service links
 * and the binding of the included toolbar. A caller either inflates the layout, optionally into a
 * parent, or wraps a view already inflated from it. Every overload reaches inflateInternal or bind
 * with this layout id, and those without a component supply DataBindingUtil.getDefaultComponent().
 * The constructor fills both fields once, from slots the subclass mapped.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

/**
 * Binding for R.layout.activity_service_links: a toolbar over the list of service links.
 */
public abstract class ActivityServiceLinksBinding extends ViewDataBinding {
  /**
   * Found by id lv_service_links; it arrives as slot 2 in ActivityServiceLinksBindingImpl.
   */
  @NonNull
  public final ListView lvServiceLinks;

  /**
   * Slot 1. It is a binding, not a view, so the toolbar's views are reached through its own
   * fields.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  protected ActivityServiceLinksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView lvServiceLinks,
      ToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvServiceLinks = lvServiceLinks;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityServiceLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root. With false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityServiceLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityServiceLinksBinding>inflateInternal(inflater, R.layout.activity_service_links, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityServiceLinksBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the returned root is detached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityServiceLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityServiceLinksBinding>inflateInternal(inflater, R.layout.activity_service_links, null, false, component);
  }

  public static ActivityServiceLinksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityServiceLinksBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that bind returns to this layout's type.
    return (ActivityServiceLinksBinding)bind(component, view, R.layout.activity_service_links);
  }
}
