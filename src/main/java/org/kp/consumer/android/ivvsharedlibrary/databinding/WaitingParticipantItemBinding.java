/*
 * Declares the typed handle for one waiting-participant row: it holds the row's name text, its
 * container and its icon, plus the Participant the row shows. Each static inflate and bind
 * overload ends in a ViewDataBinding helper called with R.layout.waiting_participant_item, and the
 * instance returned is a subclass whose constructor fills the three final view fields once.
 * Storing a new Participant is left to that subclass, while getItem only reads back whatever it
 * last stored in mItem.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.R;
import org.kp.consumer.android.ivvsharedlibrary.model.Participant;

public abstract class WaitingParticipantItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView patientName;

  @NonNull
  public final LinearLayout waitingAppointmentPatientLayout;

  @NonNull
  public final ImageView waitingPatientIcon;

  @Bindable
  protected Participant mItem;

  protected WaitingParticipantItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView patientName, LinearLayout waitingAppointmentPatientLayout,
      ImageView waitingPatientIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.patientName = patientName;
    this.waitingAppointmentPatientLayout = waitingAppointmentPatientLayout;
    this.waitingPatientIcon = waitingPatientIcon;
  }

  /**
   * Implementations store the value in mItem and schedule a rebind so the name text follows it;
   * null is accepted.
   */
  public abstract void setItem(@Nullable Participant item);

  @Nullable
  public Participant getItem() {
    return mItem;
  }

  /**
   * Uses the default component; root supplies the layout parameters, and attachToRoot decides
   * whether the row is also added to it.
   */
  @NonNull
  public static WaitingParticipantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WaitingParticipantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WaitingParticipantItemBinding>inflateInternal(inflater, R.layout.waiting_participant_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row is neither attached nor given parent layout parameters.
   */
  @NonNull
  public static WaitingParticipantItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WaitingParticipantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WaitingParticipantItemBinding>inflateInternal(inflater, R.layout.waiting_participant_item, null, false, component);
  }

  /**
   * Wraps a row view that is already inflated instead of inflating a new one, using the default
   * component.
   */
  @NonNull
  public static WaitingParticipantItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WaitingParticipantItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (WaitingParticipantItemBinding)bind(component, view, R.layout.waiting_participant_item);
  }
}
