// Stand-in for the MyChart SDK core (not served): the locale the screens lay out, format and speak in.
package com.brivitra.patientengagement.core.utilities;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public final class LocaleUtil {
    private LocaleUtil() {
    }

    /** Whether the context's language is written right to left. */
    public static boolean isRightToLeft(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }

    /** The locale dates and numbers are formatted in. */
    public static Locale getFormatterLocale() {
        return Locale.getDefault(Locale.Category.FORMAT);
    }

    /** The locale of the language the app is shown in. */
    public static Locale getLanguageLocale() {
        return Locale.getDefault(Locale.Category.DISPLAY);
    }
}
