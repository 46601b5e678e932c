/*
 * Provides typed creation and lookup for the divider layout, which exposes no view fields. The
 * inflate overloads create it under a parent or standalone. The bind overloads wrap an existing
 * view. Overloads without a component forward DataBindingUtil's default component to their
 * deprecated counterparts, which call ViewDataBinding with the divider layout resource. Other
 * bindings that include this layout, such as the top view's binding, hold an instance and forward
 * rebinds to it.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DividerBinding extends ViewDataBinding {


    /**
     * There are no views to store, so only the base class is initialised.
     */
    protected DividerBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Whether the root joins the parent depends on attachToRoot.
        return (DividerBinding)ViewDataBinding.inflateInternal(inflater, org.talnoro.android.R.layout.divider, root, attachToRoot, component);
    }

    @NonNull
    public static DividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the divider's root gets no layout params until the caller adds it.
        return (DividerBinding)ViewDataBinding.inflateInternal(inflater, org.talnoro.android.R.layout.divider, null, false, component);
    }
    @NonNull
    public static DividerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static DividerBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is annotated nullable, unlike bind(View).
        return (DividerBinding)bind(component, view, org.talnoro.android.R.layout.divider);
    }
}
