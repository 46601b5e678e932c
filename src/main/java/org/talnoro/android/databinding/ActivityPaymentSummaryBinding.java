/*
 * Abstract binding type for the payment summary layout, exposing four views and the child binding
 * of an included toolbar as public final fields. The protected constructor stores what the
 * subclass passes in. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with the activity_payment_summary layout id, then cast
 * the result to this type. The overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.widgets.TextViewCF;

public abstract class ActivityPaymentSummaryBinding extends ViewDataBinding {
    @NonNull
    public final TextViewCF backToList;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final TextViewCF subTitle;
    /**
     * A nested binding rather than a view; the subclass fills it from slot 1.
     */
    @NonNull
    public final ToolbarBinding toolbarLayout;

    /**
     * _localFieldCount is the number of observed fields; the subclass passes 1, for the toolbar
     * binding.
     */
    protected ActivityPaymentSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
                    ,TextViewCF backToList
                    ,LinearLayout container
                    ,LinearLayout content
                    ,TextViewCF subTitle
                    ,ToolbarBinding toolbarLayout
                    ) {
        // The base constructor runs before the fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
                this.backToList = backToList;
                this.container = container;
                this.content = content;
                this.subTitle = subTitle;
                this.toolbarLayout = toolbarLayout;
    }

    @NonNull
    public static ActivityPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a standalone view tree using the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the layout id resolves to a binding of another
        // type.
        return (ActivityPaymentSummaryBinding) ViewDataBinding.inflateInternal(inflater, org.talnoro.android.R.layout.activity_payment_summary, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated root is not attached and its
        // layout_ parameters are not applied.
        return (ActivityPaymentSummaryBinding) ViewDataBinding.inflateInternal(inflater, org.talnoro.android.R.layout.activity_payment_summary, null, false, component);
    }

    @NonNull
    public static ActivityPaymentSummaryBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPaymentSummaryBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the activity_payment_summary layout for the cast to this type to
        // succeed.
        return (ActivityPaymentSummaryBinding) bind(component, view, org.talnoro.android.R.layout.activity_payment_summary);
    }
}
