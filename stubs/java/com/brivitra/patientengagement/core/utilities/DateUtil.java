// Stand-in for the MyChart SDK core (not served): dates written in the styles of the SDK's screens, and server dates read.
package com.brivitra.patientengagement.core.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtil {
    public enum DateFormatStyle {
        MEDIUM_MONTH_DATE_YEAR("MMM d, yyyy"),
        MEDIUM_MONTH_DATE_YEAR_HOURS_MINUTES_SECONDS("MMM d, yyyy HH:mm:ss");

        private final String _pattern;

        DateFormatStyle(String pattern) {
            _pattern = pattern;
        }
    }

    private DateUtil() {
    }

    public static String getDateString(Date date, DateFormatStyle style) {
        return getDateString(date, style, TimeZone.getDefault());
    }

    public static String getDateString(Date date, DateFormatStyle style, TimeZone timeZone) {
        if (date == null) return "";
        SimpleDateFormat format = new SimpleDateFormat(style._pattern, LocaleUtil.getFormatterLocale());
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /** A date as the server writes it (yyyy-MM-dd, with or without a time), or null. */
    public static Date getDateFromServerDateFormat(String value) {
        if (value == null) return null;
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(value);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }
}
