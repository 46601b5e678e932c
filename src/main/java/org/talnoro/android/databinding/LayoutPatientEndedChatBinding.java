/*
 * Exposes the three message lines of the chat-ended row as final TextView fields. Static factories
 * inflate R.layout.layout_patient_ended_chat, with or without a parent, or find the binding of a
 * view already inflated from it. The overloads without a component use DataBindingUtil's default
 * one and delegate to the deprecated forms.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

/**
 * Binding for R.layout.layout_patient_ended_chat: the chat row shown when a side ended the chat.
 */
public abstract class LayoutPatientEndedChatBinding extends ViewDataBinding {
  /**
   * The primary message line, fixed for the binding's life like its two siblings.
   */
  @NonNull
  public final TextView txtImportantMsg;

  @NonNull
  public final TextView txtImportantMsgSecondary;

  @NonNull
  public final TextView txtImportantMsgSub;

  /**
   * The three TextViews must arrive in this order. LayoutPatientEndedChatBindingImpl passes slots
   * 1, 2 and 3 in exactly this sequence.
   */
  protected LayoutPatientEndedChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtImportantMsg,
      TextView txtImportantMsgSecondary,
      TextView txtImportantMsgSub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtImportantMsg = txtImportantMsg;
    this.txtImportantMsgSecondary = txtImportantMsgSecondary;
    this.txtImportantMsgSub = txtImportantMsgSub;
  }

  @NonNull
  public static LayoutPatientEndedChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static LayoutPatientEndedChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only gives layout params and the view stays detached.
    return ViewDataBinding.<LayoutPatientEndedChatBinding>inflateInternal(inflater, R.layout.layout_patient_ended_chat, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPatientEndedChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static LayoutPatientEndedChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is returned detached, so the caller adds it to a container.
    return ViewDataBinding.<LayoutPatientEndedChatBinding>inflateInternal(inflater, R.layout.layout_patient_ended_chat, null, false, component);
  }

  public static LayoutPatientEndedChatBinding bind(@NonNull View view) {
    // view is expected to be this layout's root, since the overload below casts its result to this
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static LayoutPatientEndedChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws if the binding found for view belongs to another layout.
    return (LayoutPatientEndedChatBinding)bind(component, view, R.layout.layout_patient_ended_chat);
  }
}
