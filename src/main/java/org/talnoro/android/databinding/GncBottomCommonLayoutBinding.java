/*
 * Holds typed references to the gnc_bottom_common_layout views: an icon, three TextViewCF texts
 * for title, description and cost, and two action buttons. Static factories either inflate
 * R.layout.gnc_bottom_common_layout or bind an already inflated root. Calls without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call into
 * ViewDataBinding. A subclass fills the final fields once, so callers read them directly after
 * getting the binding.
 */
package org.talnoro.android.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

@SuppressWarnings("unused")
@SuppressLint({"NonConstantResourceId", "UnusedDataBinding"})
public abstract class GncBottomCommonLayoutBinding extends ViewDataBinding {

    @NonNull
    public final Button gncActionAnotherButton;

    @NonNull
    public final Button gncActionButton;

    @NonNull
    public final ImageView gncIvIcon;

    @NonNull
    public final TextViewCF gncTvCost;

    @NonNull
    public final TextViewCF gncTvDescription;

    @NonNull
    public final TextViewCF gncTvTitle;

    // Only subclasses call this. Each view parameter is copied into the final field of the same
    // name, and _localFieldCount tells the base class how many observable fields it tracks.
    protected GncBottomCommonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button gncActionAnotherButton, Button gncActionButton, ImageView gncIvIcon,
        TextViewCF gncTvCost, TextViewCF gncTvDescription, TextViewCF gncTvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gncActionAnotherButton = gncActionAnotherButton;
        this.gncActionButton = gncActionButton;
        this.gncIvIcon = gncIvIcon;
        this.gncTvCost = gncTvCost;
        this.gncTvDescription = gncTvDescription;
        this.gncTvTitle = gncTvTitle;
    }

    @NonNull
    public static GncBottomCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component. When attachToRoot is true, the inflated tree is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GncBottomCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GncBottomCommonLayoutBinding>inflateInternal(inflater, R.layout.gnc_bottom_common_layout, root, attachToRoot, component);
    }

    @NonNull
    public static GncBottomCommonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // This form uses no parent, so it returns a detached tree.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GncBottomCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attach set to false means the root view gets no layout params from a
        // parent until it is added somewhere.
        return ViewDataBinding.<GncBottomCommonLayoutBinding>inflateInternal(inflater, R.layout.gnc_bottom_common_layout, null, false, component);
    }

    @NonNull
    public static GncBottomCommonLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GncBottomCommonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts whatever the base class bind returns, so view has to be the root of a
        // gnc_bottom_common_layout tree.
        return (GncBottomCommonLayoutBinding)bind(component, view, R.layout.gnc_bottom_common_layout);
    }
}
