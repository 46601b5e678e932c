// Stand-in for the MyChart SDK core (not served): web helpers: urls, hosts, browsers.
package com.brivitra.patientengagement.core.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.CookieManager;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

import com.brivitra.patientengagement.core.session.IPETheme;

import java.util.List;

public final class WebUtil {
    private WebUtil() {
    }

    public static String addQueryParamToUrl(String url, String key, String value, boolean encode) {
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + key + "=" + (encode ? Uri.encode(value) : value);
    }

    /** Whether the url's host is one of allowedHosts (or a subdomain of one). */
    public static boolean applicationShouldHandleUrlWithAllowedHosts(String url, List<String> allowedHosts) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null || allowedHosts == null) return false;
        for (String allowed : allowedHosts) {
            if (host.equalsIgnoreCase(allowed) || host.toLowerCase().endsWith("." + allowed.toLowerCase())) return true;
        }
        return false;
    }

    public static boolean doesURLStringContainHost(String url, String host) {
        return url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    public static String getDomainFromUrl(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    public static boolean hasInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void launchBrowser(Activity activity, String url) {
        try {
            activity.startActivity(IntentUtil.getBrowserIntent(url));
        } catch (ActivityNotFoundException e) {
            ToastUtil.makeErrorText(activity, activity.getString(com.brivitra.patientengagement.core.R.string.wp_core_no_browser)).show();
        }
    }

    /** Opens the url in a custom tab in the theme's bar colour. */
    public static void launchInternalBrowser(Context context, String url, IPETheme theme) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        if (theme != null) {
            builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(theme.getBrandedColor(context, IPETheme.BrandedColor.BAR_TINT_COLOR)).build());
        }
        builder.build().launchUrl(context, Uri.parse(url));
    }

    /** Tells the organization's web server that pages are shown in the app (mobile layout). */
    public static void setMobileOptimizedCookie(Uri uri) {
        if (uri == null || uri.getHost() == null) return;
        CookieManager.getInstance().setCookie(uri.getScheme() + "://" + uri.getHost(), "MobileOptimized=true; path=/");
    }
}
