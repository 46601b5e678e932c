/*
 * Gathers the views of the waiting-room screen into one typed object: app bar and toolbar, the
 * scroll view with its title, time text and extra message, the camera preview container, the
 * provider and patient lists, the leave button, a ViewPager2 and a preferred-name container. All
 * the static inflate and bind overloads end in a ViewDataBinding helper called with
 * R.layout.waiting_room_fragment and return a subclass that passes every view to the constructor.
 * The layout has no bindable variables, so this type only gives callers direct, typed access to
 * the views; their content is filled in by the code that uses it.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import org.kp.consumer.android.ivvsharedlibrary.R;
import org.kp.consumer.android.ivvsharedlibrary.util.AutoFitTextureView;

public abstract class WaitingRoomFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 aemViewpager;

  /**
   * An AutoFitTextureView from the library's util package, sitting inside cameraViewContainer in
   * the layout's id order.
   */
  @NonNull
  public final AutoFitTextureView cameraSelfView;

  @NonNull
  public final FrameLayout cameraViewContainer;

  @NonNull
  public final FrameLayout preferredNameContainer;

  @NonNull
  public final TextView prlAdditionalMsg;

  /**
   * Typed only as View, so callers must cast it before using anything beyond View methods.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final LinearLayout waitingAppointmentLayout;

  @NonNull
  public final View waitingBorderView;

  @NonNull
  public final View waitingBorderViewTwo;

  @NonNull
  public final ImageView waitingIcon;

  /**
   * An inner ConstraintLayout found by its id; it is not the screen's root view, which the
   * subclass keeps privately.
   */
  @NonNull
  public final ConstraintLayout waitingLayout;

  @NonNull
  public final TextView waitingLeaveScroll;

  @NonNull
  public final TextView waitingParticipantsText;

  /**
   * Nothing in this binding sets an adapter or items on either list; the caller supplies both.
   */
  @NonNull
  public final RecyclerView waitingPatientList;

  @NonNull
  public final RecyclerView waitingProviderList;

  @NonNull
  public final Button waitingRoomLeave;

  @NonNull
  public final ScrollView waitingRoomScrollview;

  @NonNull
  public final TextView waitingTimeText;

  @NonNull
  public final TextView waitingTitle;

  @NonNull
  public final TextView waitingTopScroll;

  @NonNull
  public final AppBarLayout waitingTopbarLayout;

  /**
   * Each argument is stored as given, in the order the subclass passes its slots; several
   * parameters share a type (six TextViews, three plain Views, two FrameLayouts, two
   * RecyclerViews), so swapped arguments would still compile but put views in the wrong fields.
   */
  protected WaitingRoomFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 aemViewpager, AutoFitTextureView cameraSelfView, FrameLayout cameraViewContainer,
      FrameLayout preferredNameContainer, TextView prlAdditionalMsg, View toolbar,
      LinearLayout waitingAppointmentLayout, View waitingBorderView, View waitingBorderViewTwo,
      ImageView waitingIcon, ConstraintLayout waitingLayout, TextView waitingLeaveScroll,
      TextView waitingParticipantsText, RecyclerView waitingPatientList,
      RecyclerView waitingProviderList, Button waitingRoomLeave, ScrollView waitingRoomScrollview,
      TextView waitingTimeText, TextView waitingTitle, TextView waitingTopScroll,
      AppBarLayout waitingTopbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aemViewpager = aemViewpager;
    this.cameraSelfView = cameraSelfView;
    this.cameraViewContainer = cameraViewContainer;
    this.preferredNameContainer = preferredNameContainer;
    this.prlAdditionalMsg = prlAdditionalMsg;
    this.toolbar = toolbar;
    this.waitingAppointmentLayout = waitingAppointmentLayout;
    this.waitingBorderView = waitingBorderView;
    this.waitingBorderViewTwo = waitingBorderViewTwo;
    this.waitingIcon = waitingIcon;
    this.waitingLayout = waitingLayout;
    this.waitingLeaveScroll = waitingLeaveScroll;
    this.waitingParticipantsText = waitingParticipantsText;
    this.waitingPatientList = waitingPatientList;
    this.waitingProviderList = waitingProviderList;
    this.waitingRoomLeave = waitingRoomLeave;
    this.waitingRoomScrollview = waitingRoomScrollview;
    this.waitingTimeText = waitingTimeText;
    this.waitingTitle = waitingTitle;
    this.waitingTopScroll = waitingTopScroll;
    this.waitingTopbarLayout = waitingTopbarLayout;
  }

  /**
   * Default component; root supplies the layout parameters and attachToRoot decides whether the
   * screen is added to it.
   */
  @NonNull
  public static WaitingRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component in place of the default one.
   */
  @NonNull
  @Deprecated
  public static WaitingRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WaitingRoomFragmentBinding>inflateInternal(inflater, R.layout.waiting_room_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, as a fragment would before returning its view.
   */
  @NonNull
  public static WaitingRoomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WaitingRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WaitingRoomFragmentBinding>inflateInternal(inflater, R.layout.waiting_room_fragment, null, false, component);
  }

  /**
   * Wraps a waiting-room view that is already inflated, using the default component.
   */
  @NonNull
  public static WaitingRoomFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WaitingRoomFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (WaitingRoomFragmentBinding)bind(component, view, R.layout.waiting_room_fragment);
  }
}
