/*
 * Typed binding for one participant row. The constructor keeps the icon, name and host views. The
 * two bindable fields hold the current participant and the guest flag: setItem and setIsHCA write
 * them, and the implementation reads them during a binding pass. inflate creates the row view and
 * its binding in one step, using the default binding component.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.R;
import org.kp.consumer.android.ivvsharedlibrary.model.Participant;

/**
 * Binding of participant_item: one participant of the visit (role icon, name, host label), with
 * the participant and whether the visit is a guest (HCA) visit as variables.
 */
public abstract class ParticipantItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView participantIcon;

  @NonNull
  public final TextView participantName;

  @NonNull
  public final TextView participantHost;

  @Bindable
  protected Participant mItem;

  /**
   * Boxed so it can be null; the binding pass reads null as false.
   */
  @Bindable
  protected Boolean mIsHCA;

  protected ParticipantItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView participantIcon, TextView participantName, TextView participantHost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.participantIcon = participantIcon;
    this.participantName = participantName;
    this.participantHost = participantHost;
  }

  /**
   * Both setters only record the value and mark it dirty, so views change on the next binding
   * pass, not during the call.
   */
  public abstract void setItem(@Nullable Participant item);

  public abstract void setIsHCA(@Nullable Boolean isHCA);

  @NonNull
  public static ParticipantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ParticipantItemBinding>inflateInternal(inflater, R.layout.participant_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
