/*
 * Abstract binding for the include_web_view_progress layout. It exposes the root RelativeLayout,
 * an ImageView and a ProgressBar as final fields, and offers inflate and bind factories for that
 * layout. The short forms supply DataBindingUtil's default component to the deprecated overloads,
 * which cast the result of the base class's inflate or bind helper to this type.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public abstract class IncludeWebViewProgressBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout loadingOverlay;

    @NonNull
    public final ImageView progressImage;

    @NonNull
    public final ProgressBar progressIndicator;

    /**
     * The subclass must pass the views in this order: the root first, then the image, then the
     * indicator.
     */
    protected IncludeWebViewProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout loadingOverlay, ImageView progressImage, ProgressBar progressIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingOverlay = loadingOverlay;
        this.progressImage = progressImage;
        this.progressIndicator = progressIndicator;
    }

    @NonNull
    public static IncludeWebViewProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. When attachToRoot is true, LayoutInflater adds the
        // inflated tree to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated()
    @NonNull
    public static IncludeWebViewProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.include_web_view_progress through the given component, and the cast
        // assumes that layout yields this type.
        return (IncludeWebViewProgressBinding) inflateInternal(inflater, R.layout.include_web_view_progress, root, attachToRoot, component);
    }

    @NonNull
    public static IncludeWebViewProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching to one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated()
    @NonNull
    public static IncludeWebViewProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (IncludeWebViewProgressBinding) inflateInternal(inflater, R.layout.include_web_view_progress, null, false, component);
    }

    @NonNull
    public static IncludeWebViewProgressBinding bind(@NonNull View view) {
        // Attaches a binding to a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated()
    @NonNull
    public static IncludeWebViewProgressBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (IncludeWebViewProgressBinding)bind(component, view, R.layout.include_web_view_progress);
    }
}
