/*
 * Exposes the one TextViewCF of the submit_button layout as submit, along with static factories
 * that inflate the layout or wrap a view already inflated from it. Overloads without a binding
 * component pass DataBindingUtil's default to a deprecated overload. That overload does the single
 * inflateInternal or bind call with the layout id and casts the result.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class SubmitButtonBinding extends ViewDataBinding {

    public final TextViewCF submit;

    /**
     * Stores the looked-up view, while the root and local field count go to ViewDataBinding
     * unchanged.
     */
    protected SubmitButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextViewCF   submit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submit = submit;
    }


    public static SubmitButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SubmitButtonBinding inflate(LayoutInflater inflater, ViewGroup root
                                                , boolean attachToRoot, Object bindingComponent) {
        // root supplies layout params, and the view is added to it only when attachToRoot is true.
        return ((SubmitButtonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.submit_button, root, attachToRoot, bindingComponent));
    }

    public static SubmitButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SubmitButtonBinding inflate(LayoutInflater inflater
                                                , Object bindingComponent) {
        // Null parent and false give a detached root that the caller must add to a hierarchy.
        return ((SubmitButtonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.submit_button, null, false, bindingComponent));
    }

    public static SubmitButtonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SubmitButtonBinding bind(View view, Object bindingComponent) {
        // Passes the view and layout id to ViewDataBinding's bind and narrows the returned binding
        // to this type.
        return (SubmitButtonBinding)bind(bindingComponent, view, R.layout.submit_button);
    }
}
