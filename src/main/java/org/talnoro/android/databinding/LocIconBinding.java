/*
 * Exposes the image view of the loc_icon layout as a typed field and provides static factories
 * that either inflate that layout or attach to a view already inflated from it. The overloads
 * without a component argument fetch DataBindingUtil's default component and forward to the
 * deprecated overloads. Those pass R.layout.loc_icon to ViewDataBinding, which builds the concrete
 * subclass.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public abstract class LocIconBinding extends ViewDataBinding {
  @NonNull
  public final ImageView locationItemIconButton;

  /**
   * The local field count goes straight to ViewDataBinding, which sizes its set of observed
   * objects from it. The image view is stored once and never reassigned.
   */
  protected LocIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView locationItemIconButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationItemIconButton = locationItemIconButton;
  }

  @NonNull
  public static LocIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static LocIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocIconBinding>inflateInternal(inflater, R.layout.loc_icon, root, attachToRoot, component);
  }

  @NonNull
  public static LocIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static LocIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attaching, the inflated root gets no layout parameters from a
    // container.
    return ViewDataBinding.<LocIconBinding>inflateInternal(inflater, R.layout.loc_icon, null, false, component);
  }

  public static LocIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static LocIconBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for the loc_icon layout id, so the view is expected to be the root of an
    // inflated loc_icon layout.
    return (LocIconBinding)bind(component, view, R.layout.loc_icon);
  }
}
