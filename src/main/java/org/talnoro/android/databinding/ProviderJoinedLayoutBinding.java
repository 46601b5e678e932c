/*
 * Gives callers typed access to the two text views of provider_joined_layout, and to the static
 * factories that either inflate that layout or wrap a view already inflated from it. Each public
 * inflate or bind overload without a binding component supplies DataBindingUtil's default
 * component. It then forwards to a deprecated overload that does the one inflateInternal or bind
 * call with the layout id and casts the result to this type. The views themselves come from
 * ProviderJoinedLayoutBindingImpl through the protected constructor.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public abstract class ProviderJoinedLayoutBinding extends ViewDataBinding {

    public final TextView tvTextMsg;

    public final TextView tvUserInitials;

    /**
     * The views arrive already looked up, and the constructor only stores them. Both fields are
     * therefore final and fixed for the binding's lifetime.
     */
    protected ProviderJoinedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvTextMsg
            , TextView tvUserInitials
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTextMsg = tvTextMsg;
        this.tvUserInitials = tvUserInitials;
    }

    public static ProviderJoinedLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProviderJoinedLayoutBinding inflate(LayoutInflater inflater, ViewGroup root
                                                , boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot false, root only supplies layout params and the new view is not added
        // to it. The cast assumes the layout id resolves to a binding of this type.
        return ((ProviderJoinedLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.provider_joined_layout, root, attachToRoot, bindingComponent));
    }

    public static ProviderJoinedLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProviderJoinedLayoutBinding inflate(LayoutInflater inflater
                                                , Object bindingComponent) {
        // A null parent with false returns a detached root with no parent-derived layout params,
        // so the caller must add it to a hierarchy.
        return ((ProviderJoinedLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.provider_joined_layout, null, false, bindingComponent));
    }

    public static ProviderJoinedLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProviderJoinedLayoutBinding bind(View view, Object bindingComponent) {
        return (ProviderJoinedLayoutBinding)bind(bindingComponent, view, R.layout.provider_joined_layout);
    }

}
