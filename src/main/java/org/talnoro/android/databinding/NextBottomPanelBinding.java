/*
 * Exposes the next-button panel layout as typed views: the root FrameLayout and the TextViewCF
 * inside it, both assigned once by the constructor and marked non-null. The static inflate and
 * bind overloads all end in the base class's inflateInternal or bind with
 * R.layout.next_bottom_panel, with the shorter forms filling in the default binding component.
 * Which concrete binding object comes back is decided inside that base code.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class NextBottomPanelBinding extends ViewDataBinding {
  @NonNull
  public final TextViewCF bottomNext;

  @NonNull
  public final FrameLayout nextBottomPanel;

  /**
   * _localFieldCount goes straight to the base class. The Impl subclass passes 0 because it
   * observes nothing.
   */
  protected NextBottomPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewCF bottomNext, FrameLayout nextBottomPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNext = bottomNext;
    this.nextBottomPanel = nextBottomPanel;
  }

  @NonNull
  public static NextBottomPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component, so the result is attached to root
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NextBottomPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NextBottomPanelBinding>inflateInternal(inflater, R.layout.next_bottom_panel, root, attachToRoot, component);
  }

  /**
   * With no parent the layout is inflated detached, so the caller must add the returned root to a
   * parent itself.
   */
  @NonNull
  public static NextBottomPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NextBottomPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NextBottomPanelBinding>inflateInternal(inflater, R.layout.next_bottom_panel, null, false, component);
  }

  /**
   * The view must be the root of a next_bottom_panel layout, since binding is looked up by that
   * layout id and the result is cast to this type.
   */
  public static NextBottomPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NextBottomPanelBinding bind(@NonNull View view, @Nullable Object component) {
    return (NextBottomPanelBinding)bind(component, view, R.layout.next_bottom_panel);
  }
}
