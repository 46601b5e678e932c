/*
 * Holds twelve views of the channel-selection segment of the chat layout as final fields, so
 * callers reach them without lookups. The static factories inflate
 * R.layout.chat_segment_top_layout_2, with or without a parent, or attach to a view already
 * inflated from it. The overloads that omit a component pass DataBindingUtil's default one to the
 * deprecated forms, which call ViewDataBinding.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

/**
 * Binding for R.layout.chat_segment_top_layout_2, the channel choice segment of the chat screen.
 */
public abstract class ChatSegmentTopLayout2Binding extends ViewDataBinding {
  /**
   * The channel-chat container. Like every field here it is final, so it refers to the same view
   * for the binding's life.
   */
  @NonNull
  public final LinearLayout layoutChannelChat;

  @NonNull
  public final ConstraintLayout layoutChannelHeadline;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View layoutChannelSelection;

  /**
   * line1 and line2 are plain Views as well, with no narrower type.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final TextView tvSelectedChannel;

  /**
   * tvTimeStamp1 to tvTimeStamp3 are three separate TextViews, each set independently.
   */
  @NonNull
  public final TextView tvTimeStamp1;

  @NonNull
  public final TextView tvTimeStamp2;

  @NonNull
  public final TextView tvTimeStamp3;

  /**
   * Despite its prefix, this field holds a RelativeLayout, not a TextView, so text setters need a
   * child view.
   */
  @NonNull
  public final RelativeLayout tvWhoWouldYouLieToChat;

  @NonNull
  public final TextView txtImportantMsgSub3;

  /**
   * Parameters must come in this exact order, because a subclass passes its mapped views
   * positionally. Swapping two views of the same type compiles but binds the wrong view.
   */
  protected ChatSegmentTopLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutChannelChat,
      ConstraintLayout layoutChannelHeadline,
      View layoutChannelSelection,
      View line1,
      View line2,
      TextView tvHeadline,
      TextView tvSelectedChannel,
      TextView tvTimeStamp1,
      TextView tvTimeStamp2,
      TextView tvTimeStamp3,
      RelativeLayout tvWhoWouldYouLieToChat,
      TextView txtImportantMsgSub3) {
    // The base stores the component, root and observable-field count. The twelve views are
    // assigned after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutChannelChat = layoutChannelChat;
    this.layoutChannelHeadline = layoutChannelHeadline;
    this.layoutChannelSelection = layoutChannelSelection;
    this.line1 = line1;
    this.line2 = line2;
    this.tvHeadline = tvHeadline;
    this.tvSelectedChannel = tvSelectedChannel;
    this.tvTimeStamp1 = tvTimeStamp1;
    this.tvTimeStamp2 = tvTimeStamp2;
    this.tvTimeStamp3 = tvTimeStamp3;
    this.tvWhoWouldYouLieToChat = tvWhoWouldYouLieToChat;
    this.txtImportantMsgSub3 = txtImportantMsgSub3;
  }

  @NonNull
  public static ChatSegmentTopLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ChatSegmentTopLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view is not added to root; root only provides layout params.
    return ViewDataBinding.<ChatSegmentTopLayout2Binding>inflateInternal(inflater, R.layout.chat_segment_top_layout_2, root, attachToRoot, component);
  }

  @NonNull
  public static ChatSegmentTopLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ChatSegmentTopLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is detached, so the caller adds it to a view group.
    return ViewDataBinding.<ChatSegmentTopLayout2Binding>inflateInternal(inflater, R.layout.chat_segment_top_layout_2, null, false, component);
  }

  public static ChatSegmentTopLayout2Binding bind(@NonNull View view) {
    // view must be the root of chat_segment_top_layout_2 for the cast below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ChatSegmentTopLayout2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if the binding found for view is of another type.
    return (ChatSegmentTopLayout2Binding)bind(component, view, R.layout.chat_segment_top_layout_2);
  }
}
