/*
 * Typed view holder for the message_recieve layout, exposing eight views: a file icon, a
 * ConstraintLayout, a RelativeLayout and five text views named for provider name, time stamp, user
 * initials, download and received message. It declares no nested bindings, and the constructor
 * just stores the views the subclass passes in. The inflate and bind overloads without a component
 * argument supply DataBindingUtil's default component. They forward to deprecated overloads that
 * give R.layout.message_recieve to ViewDataBinding.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public abstract class MessageRecieveBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivFileIcon;

  /**
   * The subclass maps this from the view with id rl_2.
   */
  @NonNull
  public final ConstraintLayout rl2;

  @NonNull
  public final RelativeLayout rlProviderTimeStamp;

  @NonNull
  public final TextView tvProviderName;

  @NonNull
  public final TextView tvTimeStamp;

  @NonNull
  public final TextView tvUserInitials;

  @NonNull
  public final TextView txtDownload;

  @NonNull
  public final TextView txtReceiveMessage;

  /**
   * Five parameters are TextView, so an argument order that puts them in the wrong slots still
   * compiles; the subclass's order fixes which view each field gets.
   */
  protected MessageRecieveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivFileIcon, ConstraintLayout rl2, RelativeLayout rlProviderTimeStamp,
      TextView tvProviderName, TextView tvTimeStamp, TextView tvUserInitials, TextView txtDownload,
      TextView txtReceiveMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFileIcon = ivFileIcon;
    this.rl2 = rl2;
    this.rlProviderTimeStamp = rlProviderTimeStamp;
    this.tvProviderName = tvProviderName;
    this.tvTimeStamp = tvTimeStamp;
    this.tvUserInitials = tvUserInitials;
    this.txtDownload = txtDownload;
    this.txtReceiveMessage = txtReceiveMessage;
  }

  @NonNull
  public static MessageRecieveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static MessageRecieveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates inflation and construction of the concrete binding to ViewDataBinding for this
    // layout id.
    return ViewDataBinding.<MessageRecieveBinding>inflateInternal(inflater, R.layout.message_recieve, root, attachToRoot, component);
  }

  @NonNull
  public static MessageRecieveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static MessageRecieveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result has no container layout parameters until it is
    // attached.
    return ViewDataBinding.<MessageRecieveBinding>inflateInternal(inflater, R.layout.message_recieve, null, false, component);
  }

  public static MessageRecieveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static MessageRecieveBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for the message_recieve layout id, so the view is expected to be the root
    // of that layout.
    return (MessageRecieveBinding)bind(component, view, R.layout.message_recieve);
  }
}
