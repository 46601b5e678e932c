/*
 * Declares the typed handle for the two-factor authentication screen: nine public final fields set
 * once by the constructor, plus static helpers that produce an instance from the
 * fragment_two_factor_authentication layout. A subclass supplies the located views. The helpers
 * reach it through ViewDataBinding.inflateInternal or bind and cast the result to this type.
 */
package org.talnoro.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class FragmentTwoFactorAuthenticationBinding extends ViewDataBinding {
    @NonNull
    public final TextViewCF help2faDescription;
    @NonNull
    public final TextViewCF help2faPhone;
    @NonNull
    public final TextViewCF help2faSupport;
    @NonNull
    public final TextViewCF help2faTitle;
    @NonNull
    public final LinearLayout layout2faContainer;
    @NonNull
    public final Switch switch2FA;
    /**
     * A nested binding for an included layout rather than a view, so callers reach the toolbar's
     * views through its own fields.
     */
    @NonNull
    public final ToolbarBinding toolbarLayout;
    @NonNull
    public final TextViewCF tv2FADescription;
    @NonNull
    public final TextViewCF tv2faText;

    /**
     * Stores the views the subclass has already located, unchanged. _localFieldCount tells the
     * base class how many observed fields to track.
     */
    protected FragmentTwoFactorAuthenticationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , org.talnoro.android.widgets.TextViewCF help2faDescription
        , org.talnoro.android.widgets.TextViewCF help2faPhone
        , org.talnoro.android.widgets.TextViewCF help2faSupport
        , org.talnoro.android.widgets.TextViewCF help2faTitle
        , android.widget.LinearLayout layout2faContainer
        , android.widget.Switch switch2FA
        , org.talnoro.android.databinding.ToolbarBinding toolbarLayout
        , org.talnoro.android.widgets.TextViewCF tv2FADescription
        , org.talnoro.android.widgets.TextViewCF tv2faText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.help2faDescription = help2faDescription;
        this.help2faPhone = help2faPhone;
        this.help2faSupport = help2faSupport;
        this.help2faTitle = help2faTitle;
        this.layout2faContainer = layout2faContainer;
        this.switch2FA = switch2FA;
        this.toolbarLayout = toolbarLayout;
        this.tv2FADescription = tv2FADescription;
        this.tv2faText = tv2faText;
    }

    @NonNull
    public static FragmentTwoFactorAuthenticationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil.getDefaultComponent() and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTwoFactorAuthenticationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters and the new tree is not
        // added to it.
        return (FragmentTwoFactorAuthenticationBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_two_factor_authentication, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTwoFactorAuthenticationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Supplies the default component and delegates to the detached two-argument overload.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTwoFactorAuthenticationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and attachToRoot false, so the returned tree is detached and takes
        // no layout parameters from a parent.
        return (FragmentTwoFactorAuthenticationBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_two_factor_authentication, null, false, bindingComponent);
    }
    public static FragmentTwoFactorAuthenticationBinding bind(@NonNull android.view.View view) {
    // Binds a view that is already inflated instead of inflating one, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTwoFactorAuthenticationBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The lookup is keyed by R.layout.fragment_two_factor_authentication, so the view passed
        // in should come from that layout.
        return (FragmentTwoFactorAuthenticationBinding)bind(bindingComponent, view, R.layout.fragment_two_factor_authentication);
    }
}
