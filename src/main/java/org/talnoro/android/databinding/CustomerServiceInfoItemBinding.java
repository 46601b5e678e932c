/*
 * Declares typed handles for the six views of the customer_service_info_item layout: a container
 * and five text views. It also provides the static factories for this binding. The inflate
 * overloads create the views, under a parent or with none. The bind overloads wrap views that are
 * already inflated. Overloads without a component pass DataBindingUtil's default component to
 * their deprecated counterparts, which call ViewDataBinding with this layout resource and cast the
 * result. The concrete subclass fills the final fields through the protected constructor.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.widgets.TextViewCF;

public abstract class CustomerServiceInfoItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout customerServiceInfoContainer;
    @NonNull
    public final TextViewCF mail;
    @NonNull
    public final TextViewCF phone;
    @NonNull
    public final TextViewCF secondPhone;
    @NonNull
    public final TextViewCF subTitle;
    @NonNull
    public final TextViewCF title;


    /**
     * The fields are set once and are final. _localFieldCount tells the base class how many
     * observables to watch.
     */
    protected CustomerServiceInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout customerServiceInfoContainer
        , TextViewCF mail
        , TextViewCF phone
        , TextViewCF secondPhone
        , TextViewCF subTitle
        , TextViewCF title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customerServiceInfoContainer = customerServiceInfoContainer;
        this.mail = mail;
        this.phone = phone;
        this.secondPhone = secondPhone;
        this.subTitle = subTitle;
        this.title = title;
    }

    @NonNull
    public static CustomerServiceInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This supplies the default component, so both inflate forms end in one inflateInternal
        // call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CustomerServiceInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Whether the root joins the parent depends on attachToRoot. Either way, the parent
        // supplies layout params.
        return (CustomerServiceInfoItemBinding)ViewDataBinding.inflateInternal(inflater, org.talnoro.android.R.layout.customer_service_info_item, root, attachToRoot, component);
    }

    @NonNull
    public static CustomerServiceInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CustomerServiceInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attach, the caller must place the returned root in a
        // container.
        return (CustomerServiceInfoItemBinding)ViewDataBinding.inflateInternal(inflater, org.talnoro.android.R.layout.customer_service_info_item, null, false, component);
    }
    @NonNull
    public static CustomerServiceInfoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static CustomerServiceInfoItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is annotated nullable, unlike bind(View), so direct callers should check for
        // null.
        return (CustomerServiceInfoItemBinding)bind(component, view, org.talnoro.android.R.layout.customer_service_info_item);
    }
}
