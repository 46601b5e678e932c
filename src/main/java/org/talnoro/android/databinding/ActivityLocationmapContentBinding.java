/*
 * Abstract binding type for the location map content layout, exposing four of its views as public
 * final fields set by the protected constructor. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with the activity_locationmap_content layout id, then
 * cast the result to this type. The overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.widgets.TextViewCF;

public abstract class ActivityLocationmapContentBinding extends ViewDataBinding {
    /**
     * The subclass fills this from slot 0, the layout's root view.
     */
    @NonNull
    public final CoordinatorLayout activityLauncher;
    @NonNull
    public final TextViewCF errorText;
    @NonNull
    public final FrameLayout mapListContainer;
    @NonNull
    public final RelativeLayout mapSection;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks; the
     * subclass passes 0.
     */
    protected ActivityLocationmapContentBinding(Object _bindingComponent, View _root, int _localFieldCount
                    ,CoordinatorLayout activityLauncher
                    ,TextViewCF errorText
                    ,FrameLayout mapListContainer
                    ,RelativeLayout mapSection
                    ) {
        // The base constructor runs before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
                this.activityLauncher = activityLauncher;
                this.errorText = errorText;
                this.mapListContainer = mapListContainer;
                this.mapSection = mapSection;
    }

    @NonNull
    public static ActivityLocationmapContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a standalone view tree using the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLocationmapContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLocationmapContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the layout id resolves to a binding of another
        // type.
        return (ActivityLocationmapContentBinding) ViewDataBinding.inflateInternal(inflater, org.talnoro.android.R.layout.activity_locationmap_content, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityLocationmapContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated root is not attached and its
        // layout_ parameters are not applied.
        return (ActivityLocationmapContentBinding) ViewDataBinding.inflateInternal(inflater, org.talnoro.android.R.layout.activity_locationmap_content, null, false, component);
    }

    @NonNull
    public static ActivityLocationmapContentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLocationmapContentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the activity_locationmap_content layout for the cast to this
        // type to succeed.
        return (ActivityLocationmapContentBinding) bind(component, view, org.talnoro.android.R.layout.activity_locationmap_content);
    }
}
