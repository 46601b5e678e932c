/*
 * Declares typed handles for the five views of the cov_doc_top_view layout, plus the static
 * factories that produce a binding for it. Callers inflate it under a parent or standalone, or
 * wrap an existing view with bind. Each overload that takes no component passes DataBindingUtil's
 * default component to its deprecated counterpart. That counterpart casts the result of
 * ViewDataBinding's inflateInternal or bind. The concrete subclass supplies the views through the
 * protected constructor, and the root LinearLayout is itself exposed as container.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.widgets.TextViewCF;

public abstract class CovDocTopViewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RelativeLayout dateContainer;
    @NonNull
    public final TextViewCF dateText;
    @NonNull
    public final TextViewCF titleText;
    @NonNull
    public final TextViewCF topText;


    /**
     * Each reference is stored once and stays final for the binding's lifetime. _localFieldCount
     * sizes the base class's observer tracking.
     */
    protected CovDocTopViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , RelativeLayout dateContainer
        , TextViewCF dateText
        , TextViewCF titleText
        , TextViewCF topText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.dateContainer = dateContainer;
        this.dateText = dateText;
        this.titleText = titleText;
        this.topText = topText;
    }

    @NonNull
    public static CovDocTopViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This passes the default component on, so this overload and the deprecated one behave the
        // same.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CovDocTopViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated root is added to the parent right away or only
        // given the parent's layout params.
        return (CovDocTopViewBinding)ViewDataBinding.inflateInternal(inflater, org.talnoro.android.R.layout.cov_doc_top_view, root, attachToRoot, component);
    }

    @NonNull
    public static CovDocTopViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CovDocTopViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root gets no layout params until the caller adds it to a
        // container.
        return (CovDocTopViewBinding)ViewDataBinding.inflateInternal(inflater, org.talnoro.android.R.layout.cov_doc_top_view, null, false, component);
    }
    @NonNull
    public static CovDocTopViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static CovDocTopViewBinding bind(@NonNull View view, @Nullable Object component) {
        // This is annotated nullable, unlike bind(View), so callers of this overload must handle a
        // null result.
        return (CovDocTopViewBinding)bind(component, view, org.talnoro.android.R.layout.cov_doc_top_view);
    }
}
