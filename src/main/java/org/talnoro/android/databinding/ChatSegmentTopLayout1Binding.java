/*
 * Represents the first top segment of the chat layout and exposes no views of its own. Its static
 * factories inflate R.layout.chat_segment_top_layout_1 into a parent or standalone, or find the
 * binding of a view already inflated from that layout. The forms without a component use
 * DataBindingUtil's default component.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

/**
 * Binding for R.layout.chat_segment_top_layout_1, the first segment of the chat screen.
 */
public abstract class ChatSegmentTopLayout1Binding extends ViewDataBinding {
  /**
   * Sets nothing of its own; all state lives in ViewDataBinding.
   */
  protected ChatSegmentTopLayout1Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ChatSegmentTopLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the deprecated overload, passing the default component, possibly null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ChatSegmentTopLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false the view is returned unattached, with root used only for layout
    // params.
    return ViewDataBinding.<ChatSegmentTopLayout1Binding>inflateInternal(inflater, R.layout.chat_segment_top_layout_1, root, attachToRoot, component);
  }

  @NonNull
  public static ChatSegmentTopLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and uses the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ChatSegmentTopLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view comes back detached, so the caller adds it to a container.
    return ViewDataBinding.<ChatSegmentTopLayout1Binding>inflateInternal(inflater, R.layout.chat_segment_top_layout_1, null, false, component);
  }

  public static ChatSegmentTopLayout1Binding bind(@NonNull View view) {
    // Expects the root of chat_segment_top_layout_1, because the cast below depends on it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ChatSegmentTopLayout1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws if the binding found for view is of another type.
    return (ChatSegmentTopLayout1Binding)bind(component, view, R.layout.chat_segment_top_layout_1);
  }
}
