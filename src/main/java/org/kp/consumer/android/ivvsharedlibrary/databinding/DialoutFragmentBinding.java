/*
 * Abstract typed holder for the views of the dialout_fragment layout: a TextInputEditText inside a
 * TextInputLayout, two ImageViews, a Button, two TextViews and a border view under a
 * ConstraintLayout. Instances come from the static inflate and bind methods, which pass
 * R.layout.dialout_fragment to ViewDataBinding. The mapper then checks for the
 * "layout/dialout_fragment_0" tag and builds DialoutFragmentBindingImpl.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.kp.consumer.android.ivvsharedlibrary.R;

public abstract class DialoutFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText addNumber;

  @NonNull
  public final ImageView addNumberDirectory;

  @NonNull
  public final TextInputLayout addNumberLayout;

  @NonNull
  public final TextView addParticipantsText;

  @NonNull
  public final View borderView;

  @NonNull
  public final ConstraintLayout dialoutRootView;

  @NonNull
  public final ImageView inlineError;

  @NonNull
  public final Button inviteBtn;

  @NonNull
  public final TextView phoneNumberText;

  protected DialoutFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText addNumber, ImageView addNumberDirectory,
      TextInputLayout addNumberLayout, TextView addParticipantsText, View borderView,
      ConstraintLayout dialoutRootView, ImageView inlineError, Button inviteBtn,
      TextView phoneNumberText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNumber = addNumber;
    this.addNumberDirectory = addNumberDirectory;
    this.addNumberLayout = addNumberLayout;
    this.addParticipantsText = addParticipantsText;
    this.borderView = borderView;
    this.dialoutRootView = dialoutRootView;
    this.inlineError = inlineError;
    this.inviteBtn = inviteBtn;
    this.phoneNumberText = phoneNumberText;
  }

  @NonNull
  public static DialoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the result is the same as calling the four-argument
    // overload with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true. The cast assumes the mapper
    // returns the dialout binding for this layout ID.
    return ViewDataBinding.<DialoutFragmentBinding>inflateInternal(inflater, R.layout.dialout_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DialoutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<DialoutFragmentBinding>inflateInternal(inflater, R.layout.dialout_fragment, null, false, component);
  }

  @NonNull
  public static DialoutFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialoutFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view. If its tag is not "layout/dialout_fragment_0", DataBinderMapperImpl
    // throws instead of returning a binding.
    return (DialoutFragmentBinding)bind(component, view, R.layout.dialout_fragment);
  }
}
