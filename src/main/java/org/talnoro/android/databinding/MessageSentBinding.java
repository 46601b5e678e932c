/*
 * Typed view holder for the message_sent layout, exposing a file icon, a ConstraintLayout and two
 * text views named for time stamp and sent message. The constructor stores the four views in the
 * order given. The inflate and bind overloads without a component argument fetch DataBindingUtil's
 * default component and forward to deprecated overloads. Those pass R.layout.message_sent to
 * ViewDataBinding to build the concrete binding.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public abstract class MessageSentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivFileIcon;

  @NonNull
  public final ConstraintLayout rl1;

  @NonNull
  public final TextView tvTimeStamp;

  @NonNull
  public final TextView txtSentMessage;

  /**
   * tvTimeStamp and txtSentMessage are both TextView, so swapped arguments would compile and bind
   * each field to the other view.
   */
  protected MessageSentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivFileIcon, ConstraintLayout rl1, TextView tvTimeStamp,
      TextView txtSentMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFileIcon = ivFileIcon;
    this.rl1 = rl1;
    this.tvTimeStamp = tvTimeStamp;
    this.txtSentMessage = txtSentMessage;
  }

  @NonNull
  public static MessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the layout to root; false only takes root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static MessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the message_sent layout id to ViewDataBinding, which inflates it and builds the
    // matching binding.
    return ViewDataBinding.<MessageSentBinding>inflateInternal(inflater, R.layout.message_sent, root, attachToRoot, component);
  }

  @NonNull
  public static MessageSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static MessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root has no container layout parameters until the caller
    // attaches it.
    return ViewDataBinding.<MessageSentBinding>inflateInternal(inflater, R.layout.message_sent, null, false, component);
  }

  public static MessageSentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static MessageSentBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for the message_sent layout id, so the view is expected to be the root of
    // that layout.
    return (MessageSentBinding)bind(component, view, R.layout.message_sent);
  }
}
