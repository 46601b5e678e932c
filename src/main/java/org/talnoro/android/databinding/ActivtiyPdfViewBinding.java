/*
 * Gives typed access to R.layout.activtiy_pdf_view: a FrameLayout content area, the PDFView from
 * the barteksc pdfviewer library and the binding of the included toolbar. Instances come from
 * inflating that layout, with or without a parent, or from binding a view already inflated from
 * it. Every overload ends in inflateInternal or bind with this layout id, and the ones without a
 * component pass DataBindingUtil.getDefaultComponent(). A subclass constructor fills the three
 * fields once.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.github.barteksc.pdfviewer.PDFView;

import org.talnoro.android.R;

/**
 * Binding for R.layout.activtiy_pdf_view: a toolbar over the PDF view.
 */
public abstract class ActivtiyPdfViewBinding extends ViewDataBinding {
  /**
   * Found by id content. The PDFView is a separate field, so the two are distinct views.
   */
  @NonNull
  public final FrameLayout content;

  /**
   * Documents are loaded and shown through this view's own API; this binding sets nothing on it.
   */
  @NonNull
  public final PDFView pdfView;

  /**
   * A nested binding, not a view. The toolbar's own views are reached through its fields.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * The subclass must pass content, pdfView and toolbarLayout in exactly this order.
   */
  protected ActivtiyPdfViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout content,
      PDFView pdfView,
      ToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.pdfView = pdfView;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivtiyPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivtiyPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivtiyPdfViewBinding>inflateInternal(inflater, R.layout.activtiy_pdf_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivtiyPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivtiyPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivtiyPdfViewBinding>inflateInternal(inflater, R.layout.activtiy_pdf_view, null, false, component);
  }

  public static ActivtiyPdfViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivtiyPdfViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that bind returns to this layout's type.
    return (ActivtiyPdfViewBinding)bind(component, view, R.layout.activtiy_pdf_view);
  }
}
