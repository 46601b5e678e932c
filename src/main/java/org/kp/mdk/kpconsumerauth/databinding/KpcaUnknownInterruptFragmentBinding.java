/*
 * Gives a screen typed references to the done button, message text and toolbar of the
 * kpca_unknown_interrupt_fragment layout. Both inflate overloads inflate the layout and hand its
 * root to bind. bind looks up each required child by id and builds the binding only when all three
 * are found; otherwise it throws.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_unknown_interrupt_fragment layout (written as Android's view-binding generator writes it).
 */
public final class KpcaUnknownInterruptFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final TextView kpcaInterruptMessage;

  @NonNull
  public final MaterialToolbar unknownInterruptAppbar;

  private KpcaUnknownInterruptFragmentBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton doneButton, @NonNull TextView kpcaInterruptMessage, @NonNull MaterialToolbar unknownInterruptAppbar) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.kpcaInterruptMessage = kpcaInterruptMessage;
    this.unknownInterruptAppbar = unknownInterruptAppbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaUnknownInterruptFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaUnknownInterruptFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the view is added below instead, while parent still
    // supplies the root's layout params. A true attachToParent with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.kpca_unknown_interrupt_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaUnknownInterruptFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the one throw below, with id still naming the
    // view that was missing.
    missingId: {
      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.kpca_interrupt_message;
      TextView kpcaInterruptMessage = ViewBindings.findChildViewById(rootView, id);
      if (kpcaInterruptMessage == null) {
        break missingId;
      }

      id = R.id.unknown_interrupt_appbar;
      MaterialToolbar unknownInterruptAppbar = ViewBindings.findChildViewById(rootView, id);
      if (unknownInterruptAppbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new KpcaUnknownInterruptFragmentBinding((LinearLayout) rootView, doneButton, kpcaInterruptMessage, unknownInterruptAppbar);
    }
    // getResourceName gives the full package:type/name form, so the message names the missing view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
