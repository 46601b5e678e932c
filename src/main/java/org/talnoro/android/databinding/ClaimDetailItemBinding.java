/*
 * Gives a typed handle for the claim_detail_item layout that exposes no view fields, only the root
 * view through the library base class. The static factories inflate that layout or wrap an
 * existing view, using DataBindingUtil's default component unless the deprecated overloads are
 * given a component.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ClaimDetailItemBinding extends ViewDataBinding {

    /**
     * Takes no view arguments, so the subclass only forwards the component, the root and the field
     * count.
     */
    protected ClaimDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ClaimDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ClaimDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates claim_detail_item and returns the binding the library creates
        // for it.
        return ViewDataBinding.<ClaimDetailItemBinding>inflateInternal(inflater, org.talnoro.android.R.layout.claim_detail_item, root, attachToRoot, component);
    }
    @NonNull
    public static ClaimDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ClaimDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ClaimDetailItemBinding>inflateInternal(inflater, org.talnoro.android.R.layout.claim_detail_item, null, false, component);
    }
    public static ClaimDetailItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ClaimDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's binding was made for claim_detail_item.
        return (ClaimDetailItemBinding)bind(component, view, org.talnoro.android.R.layout.claim_detail_item);
    }
}
