/*
 * Holds typed references to the two TextViewCF views of the gnc_header_toolbar layout, a
 * cancel/back text and a title. Static factories give callers a binding. Two inflate overloads
 * build the tree from R.layout.gnc_header_toolbar, and bind wraps an existing root. Overloads
 * without a component use DataBindingUtil.getDefaultComponent() and defer to the deprecated
 * overloads, which call into ViewDataBinding.
 */
package org.talnoro.android.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

@SuppressWarnings("unused")
@SuppressLint({"NonConstantResourceId", "UnusedDataBinding"})
public abstract class GncHeaderToolbarBinding extends ViewDataBinding {

    @NonNull
    public final TextViewCF headerTvCancelBack;

    @NonNull
    public final TextViewCF headerTvTitle;

    // Only subclasses call this. It forwards the component, root and observed-field count to the
    // base class and stores the two text views as they are passed.
    protected GncHeaderToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextViewCF headerTvCancelBack, TextViewCF headerTvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerTvCancelBack = headerTvCancelBack;
        this.headerTvTitle = headerTvTitle;
    }

    @NonNull
    public static GncHeaderToolbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; root and attachToRoot decide whether the header ends up
        // inside a parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GncHeaderToolbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GncHeaderToolbarBinding>inflateInternal(inflater, R.layout.gnc_header_toolbar, root, attachToRoot, component);
    }

    @NonNull
    public static GncHeaderToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GncHeaderToolbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller must add the returned
        // root to a container.
        return ViewDataBinding.<GncHeaderToolbarBinding>inflateInternal(inflater, R.layout.gnc_header_toolbar, null, false, component);
    }

    @NonNull
    public static GncHeaderToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GncHeaderToolbarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires view to be the root of a gnc_header_toolbar layout.
        return (GncHeaderToolbarBinding)bind(component, view, R.layout.gnc_header_toolbar);
    }
}
