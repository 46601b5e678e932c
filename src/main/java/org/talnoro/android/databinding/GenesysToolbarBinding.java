/*
 * Declares the typed handle for a toolbar layout: the app bar root, its Toolbar, a close ImageView
 * and a title text view, each in a public final field set once by the constructor. Static inflate
 * overloads create the tree from the layout resource, and bind attaches to an existing tree. Both
 * cast what ViewDataBinding returns to this type, while a subclass locates the views.
 */
package org.talnoro.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class GenesysToolbarBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageView imvClose;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextViewCF tvTitle;

    protected GenesysToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , android.widget.ImageView imvClose
        , androidx.appcompat.widget.Toolbar toolbar
        , org.talnoro.android.widgets.TextViewCF tvTitle
        ) {
        // Stores the views the subclass has located, unchanged. _localFieldCount sets how many
        // observed fields the base class tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.imvClose = imvClose;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static GenesysToolbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates. root supplies layout parameters and, only if
    // attachToRoot is true, receives the new tree.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GenesysToolbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (GenesysToolbarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.genesys_toolbar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GenesysToolbarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Detached inflation: this ends in a call with a null parent and attachToRoot false.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GenesysToolbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (GenesysToolbarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.genesys_toolbar, null, false, bindingComponent);
    }
    public static GenesysToolbarBinding bind(@NonNull android.view.View view) {
    // Attaches to a view that is already inflated instead of inflating, using the default
    // component. The view should come from this same layout.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GenesysToolbarBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (GenesysToolbarBinding)bind(bindingComponent, view, R.layout.genesys_toolbar);
    }
}
