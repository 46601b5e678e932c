/*
 * Declares the typed view handles for the map list layout and the static ways to get them:
 * inflating new views, or binding views that already exist. Each overload without a component
 * argument supplies DataBindingUtil.getDefaultComponent() and delegates to the deprecated form,
 * which hands the fragment_map_list layout id to ViewDataBinding. A concrete subclass locates the
 * views and passes them to the protected constructor.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.talnoro.android.widgets.TextViewCF;

public abstract class FragmentMapListBinding extends ViewDataBinding {
    @NonNull
    public final TextViewCF mapFiltersTextView;
    @NonNull
    public final ViewMapListDraggerBinding mapListDraggerLayout;
    @NonNull
    public final RecyclerView mapListRecyclerView;
    /**
     * The fields are final and set once here, so a subclass must pass the views in exactly this
     * order.
     */
    protected FragmentMapListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextViewCF mapFiltersTextView, ViewMapListDraggerBinding mapListDraggerLayout
        , RecyclerView mapListRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapFiltersTextView = mapFiltersTextView;
        this.mapListDraggerLayout = mapListDraggerLayout;
        this.mapListRecyclerView = mapListRecyclerView;
    }
    @NonNull
    public static FragmentMapListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated. Use inflate(inflater, root, attachToRoot) instead, which doesn't require manually passing a DataBindingComponent
     */
    @Deprecated
    @NonNull
    public static FragmentMapListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMapListBinding>inflateInternal(inflater, org.talnoro.android.R.layout.fragment_map_list, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMapListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated. Use inflate(inflater) instead, which doesn't require manually passing a DataBindingComponent
     */
    @Deprecated
    @NonNull
    public static FragmentMapListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // root itself.
        return ViewDataBinding.<FragmentMapListBinding>inflateInternal(inflater, org.talnoro.android.R.layout.fragment_map_list, null, false, component);
    }
    public static FragmentMapListBinding bind(@NonNull View view) {
        // Fills in the default component for views already inflated from fragment_map_list.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated. Use bind(view) instead, which doesn't require manually passing a DataBindingComponent
     */
    @Deprecated
    public static FragmentMapListBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to build, and the cast assumes view
        // came from fragment_map_list.
        return (FragmentMapListBinding)bind(component, view, org.talnoro.android.R.layout.fragment_map_list);
    }
}
