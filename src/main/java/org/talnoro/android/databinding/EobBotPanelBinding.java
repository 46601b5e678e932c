/*
 * Declares typed handles for the seven text views of the eob_bot_panel layout, plus static
 * factories that produce this binding. The inflate overloads create it under a parent or
 * standalone. The bind overloads wrap an existing view. Overloads without a component forward
 * DataBindingUtil's default component to their deprecated versions. Those versions call
 * ViewDataBinding with the eob_bot_panel resource and cast the result. The concrete subclass
 * passes the views through the protected constructor in its own fixed order.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.widgets.TextViewCF;

public abstract class EobBotPanelBinding extends ViewDataBinding {
    @NonNull
    public final TextViewCF BBPALinkMessage;
    @NonNull
    public final TextViewCF SFNSALinkMessage;
    @NonNull
    public final TextViewCF alsoSeeLinks;
    @NonNull
    public final TextViewCF contactMemberService;
    @NonNull
    public final TextViewCF eobDefaultMessage;
    @NonNull
    public final TextViewCF message;
    @NonNull
    public final TextViewCF messageTitle;


    /**
     * Each reference is stored once and stays final. _localFieldCount sizes the base class's
     * observer tracking.
     */
    protected EobBotPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextViewCF BBPALinkMessage
        , TextViewCF SFNSALinkMessage
        , TextViewCF alsoSeeLinks
        , TextViewCF contactMemberService
        , TextViewCF eobDefaultMessage
        , TextViewCF message
        , TextViewCF messageTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.BBPALinkMessage = BBPALinkMessage;
        this.SFNSALinkMessage = SFNSALinkMessage;
        this.alsoSeeLinks = alsoSeeLinks;
        this.contactMemberService = contactMemberService;
        this.eobDefaultMessage = eobDefaultMessage;
        this.message = message;
        this.messageTitle = messageTitle;
    }

    @NonNull
    public static EobBotPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This supplies the default component, so both forms end in one inflateInternal call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EobBotPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the root is added to the parent immediately or only
        // receives its layout params.
        return (EobBotPanelBinding)ViewDataBinding.inflateInternal(inflater, org.talnoro.android.R.layout.eob_bot_panel, root, attachToRoot, component);
    }

    @NonNull
    public static EobBotPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EobBotPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the caller is responsible for placing the returned root.
        return (EobBotPanelBinding)ViewDataBinding.inflateInternal(inflater, org.talnoro.android.R.layout.eob_bot_panel, null, false, component);
    }
    @NonNull
    public static EobBotPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static EobBotPanelBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is annotated nullable, unlike bind(View), so callers of this overload should
        // check it.
        return (EobBotPanelBinding)bind(component, view, org.talnoro.android.R.layout.eob_bot_panel);
    }
}
