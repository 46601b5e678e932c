/*
 * Gives typed access to the five views of the expandable_panel layout: two LinearLayouts, one
 * ImageView and two TextViewCF widgets. Callers obtain an instance through the static inflate and
 * bind methods. Each of those without a component argument passes DataBindingUtil's default
 * component to the overload that gives the layout id to ViewDataBinding. The final fields are set
 * only by the protected constructor, which the concrete subclass calls with views taken from its
 * mapped bindings array.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class ExpandablePanelBinding extends ViewDataBinding {
  public final LinearLayout button;

  public final ImageView buttonImage;

  public final TextViewCF buttonText;

  /**
   * The subclass fills this from bindings[0], the slot for the layout's root; the other four come
   * from slots 1 to 4.
   */
  public final LinearLayout expandableItem;

  public final TextViewCF message;

  /**
   * The five views must be passed in this parameter order. Three of them share a type with another
   * parameter, so swapping a pair still compiles but binds the wrong view.
   */
  protected ExpandablePanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout button, ImageView buttonImage, TextViewCF buttonText,
      LinearLayout expandableItem, TextViewCF message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.buttonImage = buttonImage;
    this.buttonText = buttonText;
    this.expandableItem = expandableItem;
    this.message = message;
  }

  public static ExpandablePanelBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExpandablePanelBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The inflated view is added to root only when attachToRoot is true.
    return ViewDataBinding.<ExpandablePanelBinding>inflateInternal(inflater, R.layout.expandable_panel, root, attachToRoot, component);
  }

  public static ExpandablePanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExpandablePanelBinding inflate(LayoutInflater inflater, Object component) {
    // No parent is given, so the inflated panel stays detached until the caller adds
    // binding.getRoot() to a hierarchy.
    return ViewDataBinding.<ExpandablePanelBinding>inflateInternal(inflater, R.layout.expandable_panel, null, false, component);
  }

  public static ExpandablePanelBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExpandablePanelBinding bind(View view, Object component) {
    // The cast assumes the view was inflated from expandable_panel, since that layout id selects
    // the binding class.
    return (ExpandablePanelBinding)bind(component, view, R.layout.expandable_panel);
  }
}
