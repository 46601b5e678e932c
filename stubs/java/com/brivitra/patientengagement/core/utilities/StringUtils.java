// Stand-in for the MyChart SDK core (not served): string helpers.
package com.brivitra.patientengagement.core.utilities;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrWhiteSpace(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqualIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static String removeHtml(String html) {
        return html == null ? null : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /** Compares two urls, ignoring their "scheme://" part and letter case. */
    public static boolean schemeInsensitiveCompare(String a, String b) {
        if (a == null || b == null) return a == b;
        return stripScheme(a).equalsIgnoreCase(stripScheme(b));
    }

    private static String stripScheme(String url) {
        int i = url.indexOf("://");
        return i < 0 ? url : url.substring(i + 3);
    }

    /** Wraps HTML text in a page whose text runs in the layout direction of the context. */
    public static String wrapHtmlContentInAlignmentCss(Context context, String html) {
        boolean rtl = TextUtils.getLayoutDirectionFromLocale(context.getResources().getConfiguration().getLocales().get(0))
                == android.view.View.LAYOUT_DIRECTION_RTL;
        return "<html><head><style>body{text-align:" + (rtl ? "right" : "left") + ";direction:" + (rtl ? "rtl" : "ltr")
                + ";}</style></head><body>" + (html == null ? "" : html) + "</body></html>";
    }
}
