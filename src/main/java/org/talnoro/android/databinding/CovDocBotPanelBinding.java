/*
 * Wraps the cov_doc_bot_panel layout and exposes its glossary and message TextViewCF views as
 * public final fields. The static inflate overloads load that layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view already inflated from it. The overloads
 * without a component argument use DataBindingUtil's default component.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CovDocBotPanelBinding extends ViewDataBinding {
    @NonNull
    public final org.talnoro.android.widgets.TextViewCF glossary;
    @NonNull
    public final org.talnoro.android.widgets.TextViewCF message;

    /**
     * Stores glossary and message in the order received, so the subclass must pass glossary first.
     */
    protected CovDocBotPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , org.talnoro.android.widgets.TextViewCF glossary
        , org.talnoro.android.widgets.TextViewCF message
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.glossary = glossary;
        this.message = message;
    }

    @NonNull
    public static CovDocBotPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CovDocBotPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the panel is returned unattached and root only supplies layout
        // parameters.
        return ViewDataBinding.<CovDocBotPanelBinding>inflateInternal(inflater, org.talnoro.android.R.layout.cov_doc_bot_panel, root, attachToRoot, component);
    }
    @NonNull
    public static CovDocBotPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CovDocBotPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the panel is returned unattached with no container for
        // its layout parameters.
        return ViewDataBinding.<CovDocBotPanelBinding>inflateInternal(inflater, org.talnoro.android.R.layout.cov_doc_bot_panel, null, false, component);
    }
    public static CovDocBotPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CovDocBotPanelBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's result, which holds only if the view was inflated from
        // cov_doc_bot_panel.
        return (CovDocBotPanelBinding)bind(component, view, org.talnoro.android.R.layout.cov_doc_bot_panel);
    }
}
