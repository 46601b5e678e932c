/*
 * Exposes the single TextViewCF of the proxy_label layout as proxyLabel, with static factories
 * that inflate the layout or wrap a view already built from it. Overloads without a binding
 * component substitute DataBindingUtil's default and forward to their deprecated counterpart. That
 * counterpart does the actual inflateInternal or bind call and casts the result to this type.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class ProxyLabelBinding extends ViewDataBinding {

    public final TextViewCF proxyLabel;

    /**
     * Stores the looked-up label, while the root and local field count pass to ViewDataBinding
     * unchanged.
     */
    protected ProxyLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextViewCF   proxyLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.proxyLabel = proxyLabel;
    }


    public static ProxyLabelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProxyLabelBinding inflate(LayoutInflater inflater, ViewGroup root
                                                , boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot true the new root is added to root; otherwise root only supplies
        // layout params.
        return ((ProxyLabelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.proxy_label, root, attachToRoot, bindingComponent));
    }

    public static ProxyLabelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProxyLabelBinding inflate(LayoutInflater inflater
                                                , Object bindingComponent) {
        // Null parent and false give a detached root that the caller must add to a hierarchy
        // itself.
        return ((ProxyLabelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.proxy_label, null, false, bindingComponent));
    }

    public static ProxyLabelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProxyLabelBinding bind(View view, Object bindingComponent) {
        // Hands the view and layout id to ViewDataBinding's bind, and the cast narrows the
        // returned binding to this type.
        return (ProxyLabelBinding)bind(bindingComponent, view, R.layout.proxy_label);
    }
}
