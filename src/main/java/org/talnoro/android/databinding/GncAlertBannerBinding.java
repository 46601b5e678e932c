/*
 * Holds typed references to six views of the gnc_alert_banner layout: the banner container, a
 * wrapper and icon for the alert symbol, a WebView inside its own container, and a close image. It
 * also provides static factories for getting a binding. The inflate overloads create the view tree
 * from R.layout.gnc_alert_banner through ViewDataBinding.inflateInternal, and bind wraps a view
 * that was already inflated from that layout. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated variants, which do the work. A subclass
 * fills the final fields once in its constructor.
 */
package org.talnoro.android.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

@SuppressWarnings("unused")
@SuppressLint({"NonConstantResourceId", "UnusedDataBinding"})
public abstract class GncAlertBannerBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout alertBanner;

    @NonNull
    public final RelativeLayout bannerViewLayout;

    @NonNull
    public final WebView bannerWebView;

    @NonNull
    public final ImageView imgCross;

    @NonNull
    public final ImageView ivAlertSymbol;

    @NonNull
    public final RelativeLayout tvAlertSymbolView;

    // Only subclasses call this. Each view argument is stored unchanged in the final field of the
    // same name, and _localFieldCount goes to the base class as the number of observed fields.
    protected GncAlertBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout alertBanner, RelativeLayout bannerViewLayout, WebView bannerWebView,
        ImageView imgCross, ImageView ivAlertSymbol, RelativeLayout tvAlertSymbolView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertBanner = alertBanner;
        this.bannerViewLayout = bannerViewLayout;
        this.bannerWebView = bannerWebView;
        this.imgCross = imgCross;
        this.ivAlertSymbol = ivAlertSymbol;
        this.tvAlertSymbolView = tvAlertSymbolView;
    }

    @NonNull
    public static GncAlertBannerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so callers need not pass one; the parent and attach flag
        // go through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GncAlertBannerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GncAlertBannerBinding>inflateInternal(inflater, R.layout.gnc_alert_banner, root, attachToRoot, component);
    }

    @NonNull
    public static GncAlertBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GncAlertBannerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false for attaching, so the returned root has no parent and
        // gets no layout params from one.
        return ViewDataBinding.<GncAlertBannerBinding>inflateInternal(inflater, R.layout.gnc_alert_banner, null, false, component);
    }

    @NonNull
    public static GncAlertBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GncAlertBannerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a gnc_alert_banner layout, because the base class result is
        // cast straight to this type.
        return (GncAlertBannerBinding)bind(component, view, R.layout.gnc_alert_banner);
    }
}
