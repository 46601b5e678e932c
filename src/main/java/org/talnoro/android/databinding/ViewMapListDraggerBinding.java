/*
 * Abstract binding for the map list dragger layout that exposes its root LinearLayout. The inflate
 * overloads inflate that layout through the library, and the bind overloads attach to a view that
 * is already inflated. The overloads without a component argument pass the default component from
 * DataBindingUtil.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public abstract class ViewMapListDraggerBinding extends ViewDataBinding {
    /**
     * Set once in the constructor, and the Impl passes in the layout's root.
     */
    @NonNull
    public final android.widget.LinearLayout mapListDraggerIcon;

    protected ViewMapListDraggerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout mapListDraggerIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapListDraggerIcon = mapListDraggerIcon;
    }

    @NonNull
    public static ViewMapListDraggerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Whether the view is added to root depends on attachToRoot, as with a plain
        // LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewMapListDraggerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is unchecked, and it relies on the library building the binding class for this
        // layout.
        return ViewDataBinding.<ViewMapListDraggerBinding>inflateInternal(inflater, R.layout.view_map_list_dragger, root, attachToRoot, component);
    }
    @NonNull
    public static ViewMapListDraggerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewMapListDraggerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false for attaching, so the view is returned standalone.
        return ViewDataBinding.<ViewMapListDraggerBinding>inflateInternal(inflater, R.layout.view_map_list_dragger, null, false, component);
    }
    public static ViewMapListDraggerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewMapListDraggerBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout ID lets the library check that the view came from this layout before it
        // builds the binding.
        return (ViewMapListDraggerBinding)bind(component, view, R.layout.view_map_list_dragger);
    }
}
