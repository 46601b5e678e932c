/*
 * Gives typed access to the one ProgressBar in the eob_progress_bar layout, and offers static
 * methods that either inflate that layout or wrap a view already inflated from it. Each inflate or
 * bind overload without a component argument passes DataBindingUtil's default component on to the
 * matching @Deprecated overload. That overload hands the layout id to ViewDataBinding, which
 * builds the concrete binding.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public abstract class EobProgressBarBinding extends ViewDataBinding {
  /**
   * Assigned once, in the constructor, from the view the subclass takes out of its mapped
   * bindings.
   */
  public final ProgressBar progress;

  protected EobProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
  }

  public static EobProgressBarBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EobProgressBarBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The inflated view is added to root only when attachToRoot is true.
    return ViewDataBinding.<EobProgressBarBinding>inflateInternal(inflater, R.layout.eob_progress_bar, root, attachToRoot, component);
  }

  public static EobProgressBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EobProgressBarBinding inflate(LayoutInflater inflater, Object component) {
    // With a null parent and attachToRoot false, the new view is not attached anywhere, so the
    // caller must add binding.getRoot() to a hierarchy itself.
    return ViewDataBinding.<EobProgressBarBinding>inflateInternal(inflater, R.layout.eob_progress_bar, null, false, component);
  }

  public static EobProgressBarBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EobProgressBarBinding bind(View view, Object component) {
    // The cast holds only if the view came from eob_progress_bar, because the layout id decides
    // which binding class is built.
    return (EobProgressBarBinding)bind(component, view, R.layout.eob_progress_bar);
  }
}
